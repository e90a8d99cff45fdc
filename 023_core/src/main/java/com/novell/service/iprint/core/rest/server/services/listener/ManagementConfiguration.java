package com.novell.service.iprint.core.rest.server.services.listener;

/**
 * Print manager events of /api/management/psm, published through the Spring
 * ApplicationEventPublisher and handled by PrintManagementService.
 */
public class ManagementConfiguration {

    public enum Operation {
        PSM_CREATED, PSM_STARTED, PSM_STOPPED, PSM_REMOVED, PSM_CONFIG_REFRESH
    }

    /**
     * One event: the operation, the print manager it concerns and, for PSM_CREATED, the
     * credentials of the user who created it.
     */
    public static class Event {

        private final Operation operation;

        private final String psmObjectDn;

        private String userName;

        private String passWord;

        public Event(Operation operation, String psmObjectDn) {
            this.operation = operation;
            this.psmObjectDn = psmObjectDn;
        }

        public Operation getOperation() {
            return operation;
        }

        public String getPsmObjectDn() {
            return psmObjectDn;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }
    }
}
