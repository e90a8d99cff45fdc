/*
 * Keeps the latest SyncSummary in one lazily created, process-wide instance, so SyncResultsTask
 * can publish progress for other code to read; every access is synchronized.
 */
package com.novell.service.iprint.directory.services.impl;

import com.novell.service.iprint.components.model.directory.SyncSummary;

public class SyncSummaryCache {
    private static SyncSummaryCache instance;
    /**
     * Stays null until setSummary is first called.
     */
    private SyncSummary summary;

    private SyncSummaryCache(){

    }

    public static synchronized SyncSummaryCache getInstance(){
        if( instance == null){
            instance = new SyncSummaryCache();
        }
        return instance;
    }

    public synchronized SyncSummary getSummary() {
        return summary;
    }

    public synchronized void setSummary(SyncSummary summary){
        this.summary = summary;
    }

}
