/*
 * Collects the results of one directory sync, sent as UDP datagrams, and records them. Each
 * reported user or group change is saved as a SyncObject, and a running SyncSummary is kept in the
 * repository and in the shared SyncSummaryCache. call() loads the latest summary and refuses to
 * run if that summary is marked in progress. Otherwise it bumps the sync id, zeroes the counters
 * and error info, and persists all of that before opening the socket. It then receives
 * "::"-separated messages until END, FAILED, a timeout or another exception ends the loop. Finally
 * it writes the counts, error info, success flag and end time, and asks for objects from older
 * syncs to be deleted.
 */
package com.novell.service.iprint.directory.services.impl;

import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.components.model.directory.DirectoryServer;
import com.novell.service.iprint.components.model.directory.SyncAction;
import com.novell.service.iprint.components.model.directory.SyncActionSummary;
import com.novell.service.iprint.components.model.directory.SyncErrorInformation;
import com.novell.service.iprint.components.model.directory.SyncObject;
import com.novell.service.iprint.components.model.directory.SyncObjectType;
import com.novell.service.iprint.components.model.directory.SyncSummary;
import com.novell.service.iprint.persistence.repository.DirectoryServerRepository;
import com.novell.service.iprint.persistence.repository.SyncObjectRepository;
import com.novell.service.iprint.persistence.repository.SyncSummaryRepository;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.sql.Timestamp;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

/**
 * Each call collects one sync run. The result is true only when an END message closes the loop; a
 * sync already in progress, a socket that cannot open, a FAILED message or any exception all give
 * false.
 */
public class SyncResultsTask implements Callable<Boolean> {

    private static Logger logger = Logger.getLogger(LDAPServiceUtils.class.getName());

    private final SyncSummaryRepository syncSummaryRepository;
    private final SyncObjectRepository syncObjectRepository;
    private final DirectoryServerRepository directoryServerRepository;

    public SyncResultsTask(SyncSummaryRepository syncSummaryRepository, SyncObjectRepository syncObjectRepository,
            DirectoryServerRepository directoryServerRepository) {
        this.syncSummaryRepository = syncSummaryRepository;
        this.syncObjectRepository = syncObjectRepository;
        this.directoryServerRepository = directoryServerRepository;
    }


    @Override
    public Boolean call() {
        // Left unassigned so that the catch below can return before the loop ever uses it.
        DatagramSocket serverSocket;
        // One 1024-byte buffer is reused for every packet, so a longer datagram is cut to its
        // first 1024 bytes by receive.
        byte[] receiveData = new byte[1024];
        // On the first run findLatest can return null, so a fresh summary with empty sub-objects
        // and sync id 1 is built instead.
        SyncSummary syncSummary = syncSummaryRepository.findLatest();
        if (syncSummary == null) {
            syncSummary = new SyncSummary();
            syncSummary.setUsers(new SyncActionSummary());
            syncSummary.setGroups(new SyncActionSummary());
            syncSummary.setErrorInfo(new SyncErrorInformation());
            syncSummary.setSyncId(1);
        } else {
            // A stored summary may lack an id or error info, so both are filled in before the
            // getSyncId() + 1 below and the getErrorInfo() calls further down.
            if (syncSummary.getSyncId() == null)
                syncSummary.setSyncId(1);
            if (syncSummary.getErrorInfo() == null)
                syncSummary.setErrorInfo(new SyncErrorInformation());
            // The in-progress flag is the guard against overlapping runs: a second caller returns
            // false and leaves the stored summary unchanged.
            if (syncSummary.getSyncInProgress()) {
                logger.warning("Another sync in progress;");
                return false;
            }
            // For example, a latest summary with id 7 makes this run id 8. That id tags every
            // SyncObject saved below and is passed to deleteOldObjects at the end.
            syncSummary.setSyncId(syncSummary.getSyncId() + 1);
        }

        //assume sync started now. If failed to get connection sync will be stopped in catch
        Timestamp startTimestamp = new Timestamp(System.currentTimeMillis());
        // The run is marked in progress and its counters are reset before anything is saved, so
        // readers of the cache see a running sync with zero counts.
        syncSummary.setSyncInProgress(true);
        syncSummary.setEndTime(null);
        syncSummary.setStartTime(startTimestamp.getTime());
        syncSummary.getUsers().setAdded(0l);
        syncSummary.getUsers().setDeleted(0l);
        syncSummary.getUsers().setModified(0l);
        syncSummary.getGroups().setAdded(0l);
        syncSummary.getGroups().setModified(0l);
        syncSummary.getGroups().setDeleted(0l);

        syncSummary.getErrorInfo().setMessage("");
        syncSummary.getErrorInfo().setUrl("");
        syncSummary.getErrorInfo().setAlias("");
        syncSummaryRepository.saveGroups(syncSummary.getGroups());
        syncSummaryRepository.saveUsers(syncSummary.getUsers());
        syncSummaryRepository.saveErrorInfo(syncSummary.getErrorInfo());

        // Holds this run's error details. It stays empty unless a FAILED message or an exception
        // fills it, and it is copied into the stored summary after the loop.
        SyncErrorInformation errorInformation = new SyncErrorInformation();
        syncSummaryRepository.save(syncSummary);
        // The cache is filled from the repository rather than from the local object, so it matches
        // what was stored.
        SyncSummaryCache.getInstance().setSummary(syncSummaryRepository.findLatest());

        Boolean successful = true;
        try {
            // The port is fixed in code. The 120000 ms timeout makes receive throw if no datagram
            // arrives for two minutes, and the catch after the loop turns that into an
            // unsuccessful sync.
            serverSocket = new DatagramSocket(9877);
            serverSocket.setSoTimeout(120000);
        } catch (SocketException e1) {
            // If the port cannot be opened, the run ends here as unsuccessful and not in progress,
            // so the guard above lets the next call go ahead.
            logger.warning("Unable to open socket for listening to sync results" + e1.getMessage());
            errorInformation.setMessage("Failed to connect to directory service.");
            syncSummary = syncSummaryRepository.findLatest();
            syncSummary.setErrorInfo(errorInformation);
            syncSummary.setSuccessfull(false);
            syncSummary.setSyncInProgress(false);
            syncSummaryRepository.saveErrorInfo(syncSummary.getErrorInfo());
            syncSummaryRepository.save(syncSummary);
            SyncSummaryCache.getInstance().setSummary(syncSummaryRepository.findLatest());

            return false;
        }

        // The running totals live outside syncSummary because that variable is reloaded from the
        // repository every 100 messages and again at the end.
        Long usersAdded= 0l;
        Long usersDeleted= 0l;
        Long usersModified= 0l;
        Long groupsAdded= 0l;
        Long groupsModified= 0l;
        Long groupsDeleted= 0l;
        // Counts every datagram received, including ones with an unknown code.
        int saveCounter = 0;
        try {
            while (true) {
                saveCounter++;
                SyncObject syncObject;
                DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                serverSocket.receive(receivePacket);
                // Offset and length limit decoding to this packet's bytes, using the platform
                // default charset, and trim drops surrounding whitespace.
                String sentence = new String(receivePacket.getData(), receivePacket.getOffset(), receivePacket.getLength()).trim();

                logger.info("From FIlr -> " + sentence);
                syncObject = new SyncObject();
                // Messages look like code::name::dn. For example, "UA::x::cn=x,o=org" yields a
                // user-added object named x with that DN.
                String[] substrings = sentence.split("::");
                if (substrings.length > 0) {
                    if (substrings[0].equalsIgnoreCase("END")) {
                        successful = true;
                        break;
                    } else if (substrings[0].equalsIgnoreCase("FAILED")) {
                        // For FAILED, field 1 is looked up as a DirectoryServer id to get the
                        // alias, field 2 is the URL and field 3 is the message.
                        if (substrings.length > 1) {
                            DirectoryServer ds = directoryServerRepository.findById(substrings[1]);
                            errorInformation.setAlias(ds.getAliasNameForUrl());
                        }
                        if (substrings.length > 2) {
                            errorInformation.setUrl(substrings[2]);
                        }
                        if (substrings.length > 3) {

                            // When the reported message is part of the URL, a fixed
                            // connection-failure text is stored instead of the message itself.
                            if (substrings[2].contains(substrings[3])) {
                                errorInformation.setMessage("[LDAP: error code 91 - Failed to connect to server]");
                            } else {
                                errorInformation.setMessage(substrings[3]);
                            }
                        }
                        successful = false;
                        break;
                    } else if (substrings[0].equalsIgnoreCase("UA")) {
                        syncObject.setType(SyncObjectType.USER);
                        syncObject.setAction(SyncAction.ADDED);
                        usersAdded++;
                    } else if (substrings[0].equalsIgnoreCase("UM")) {
                        syncObject.setType(SyncObjectType.USER);
                        syncObject.setAction(SyncAction.MODIFIED);
                        usersModified++;
                    } else if (substrings[0].equalsIgnoreCase("UD")) {
                        syncObject.setType(SyncObjectType.USER);
                        syncObject.setAction(SyncAction.DELETED);
                        usersDeleted++;
                    } else if (substrings[0].equalsIgnoreCase("GA")) {
                        syncObject.setType(SyncObjectType.GROUP);
                        syncObject.setAction(SyncAction.ADDED);
                        groupsAdded++;
                    } else if (substrings[0].equalsIgnoreCase("GM")) {
                        syncObject.setType(SyncObjectType.GROUP);
                        syncObject.setAction(SyncAction.MODIFIED);
                        groupsModified++;
                    } else if (substrings[0].equalsIgnoreCase("GD")) {
                        syncObject.setType(SyncObjectType.GROUP);
                        syncObject.setAction(SyncAction.DELETED);
                        groupsDeleted++;
                    }
                    if (substrings.length > 1)
                        syncObject.setName(substrings[1]);
                    if (substrings.length > 2)
                        syncObject.setDn(substrings[2]);
                    syncObject.setSyncId(syncSummary.getSyncId());
                    syncObjectRepository.save(syncObject);
                    syncSummary.getUsers().setAdded(usersAdded);
                    syncSummary.getUsers().setDeleted(usersDeleted);
                    syncSummary.getUsers().setModified(usersModified);
                    syncSummary.getGroups().setAdded(groupsAdded);
                    syncSummary.getGroups().setModified(groupsModified);
                    syncSummary.getGroups().setDeleted(groupsDeleted);
                    // The cache gets the local object after every message, so live progress shows
                    // without a repository write.
                    SyncSummaryCache.getInstance().setSummary(syncSummary);
                    // For example, after 250 messages the user and group counts are stored at
                    // messages 100 and 200, and the block after the loop writes the final 250
                    // totals.
                    if(saveCounter%100 == 0) {
                        //save every 100
                        syncSummary = syncSummaryRepository.findLatest();
                        syncSummary.getUsers().setAdded(usersAdded);
                        syncSummary.getUsers().setDeleted(usersDeleted);
                        syncSummary.getUsers().setModified(usersModified);
                        syncSummary.getGroups().setAdded(groupsAdded);
                        syncSummary.getGroups().setModified(groupsModified);
                        syncSummary.getGroups().setDeleted(groupsDeleted);
                        syncSummaryRepository.saveGroups(syncSummary.getGroups());
                        syncSummaryRepository.saveUsers(syncSummary.getUsers());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, a receive timeout included, ends the loop with successful set to
            // false and the exception text in the error info.
            logger.warning("Exception occuered during sync results: "+e.getMessage());
            errorInformation.setMessage("An error occured in completing sync." + e.getMessage());
            successful = false;
        }
        serverSocket.close();
        // The final write reloads the stored summary and copies in the error details, which stay
        // empty after END. It then sets the totals, clears the in-progress flag, records the
        // outcome and end time, and saves.
        syncSummary = syncSummaryRepository.findLatest();
        syncSummary.getErrorInfo().setMessage(errorInformation.getMessage());
        syncSummary.getErrorInfo().setUrl(errorInformation.getUrl());
        syncSummary.getErrorInfo().setAlias(errorInformation.getAlias());
        syncSummary.getUsers().setAdded(usersAdded);
        syncSummary.getUsers().setDeleted(usersDeleted);
        syncSummary.getUsers().setModified(usersModified);
        syncSummary.getGroups().setAdded(groupsAdded);
        syncSummary.getGroups().setModified(groupsModified);
        syncSummary.getGroups().setDeleted(groupsDeleted);
        syncSummaryRepository.saveGroups(syncSummary.getGroups());
        syncSummaryRepository.saveUsers(syncSummary.getUsers());
        syncSummaryRepository.saveErrorInfo(syncSummary.getErrorInfo());
        syncSummary.setSyncInProgress(false);
        syncSummary.setSuccessfull(successful);
        Timestamp endTimeStamp = new Timestamp(System.currentTimeMillis());
        syncSummary.setEndTime(endTimeStamp.getTime());
        syncSummaryRepository.save(syncSummary);
        SyncSummaryCache.getInstance().setSummary(syncSummaryRepository.findLatest());
        // This runs last, after the summary and cache are updated, and is given this run's sync
        // id.
        syncObjectRepository.deleteOldObjects(syncSummary.getSyncId());


        return successful;
    }
}
