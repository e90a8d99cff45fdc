/*
 * Holds user-handling settings for a directory sync: switches for registering users, syncing
 * profiles and deleting workspaces, plus strings for the removed-account action, the default
 * timezone and the default locale. Every field is a plain bean property with no validation, so any
 * string is accepted for the action, timezone and locale.
 */
package com.novell.service.iprint.components.model.directory;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.io.Serializable;

/**
 * The fields already carry underscored names, so the snake_case strategy leaves them unchanged and
 * the JSON keys match the field names, for example default_timezone.
 */
@JsonNaming(value=PropertyNamingStrategies.SnakeCaseStrategy.class)
public class DirectoryUserConfig implements Serializable {
    private static final long serialVersionUID = -2440098669786442554L;
    /**
     * The three booleans default to false and the three strings default to null until they are
     * set.
     */
    private boolean register;

    private boolean sync_profiles;

    private String removed_account_action;

    private boolean delete_workspace;

    private String default_timezone;

    private String default_locale;

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public boolean isSync_profiles() {
        return sync_profiles;
    }

    public void setSync_profiles(boolean sync_profiles) {
        this.sync_profiles = sync_profiles;
    }

    public String getRemoved_account_action() {
        return removed_account_action;
    }

    public void setRemoved_account_action(String removed_account_action) {
        this.removed_account_action = removed_account_action;
    }

    public boolean isDelete_workspace() {
        return delete_workspace;
    }

    public void setDelete_workspace(boolean delete_workspace) {
        this.delete_workspace = delete_workspace;
    }

    public String getDefault_timezone() {
        return default_timezone;
    }

    public void setDefault_timezone(String default_timezone) {
        this.default_timezone = default_timezone;
    }

    public String getDefault_locale() {
        return default_locale;
    }

    public void setDefault_locale(String default_locale) {
        this.default_locale = default_locale;
    }

}
