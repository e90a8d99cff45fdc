/*
 * Defines the message for a printer configuration change: an Operation plus up to two printer
 * names, held in an immutable ConfigEvent. The listener in this program receives ConfigEvent as a
 * Spring event and switches on its operation, and that switch has no default, so a new Operation
 * value needs its own case there.
 */
package com.novell.service.iprint.printermanagement.rest.server.services;

public interface PrinterConfiguration {

	public enum Operation {
		ADD_PRINTER,
		MODIFY_PRINTER,
		DELETE_PRINTER,
		SYNC_PSM,
		RENAME_PRINTER;
	}

    public class ConfigEvent {

        private final Operation operation;
        private final String printerName;
        private final String newPrinterName;

        /**
         * Used for renames: printerName holds the old name and newPrinterName the new one, which
         * the listener passes to the rename task.
         */
        public ConfigEvent(final Operation operation, final String printerName, final String newPrinterName) {
            this.operation = operation;
            this.printerName = printerName;
            this.newPrinterName = newPrinterName;
        }

        public ConfigEvent(final Operation operation, final String printer) {
            this.operation = operation;
            this.printerName = printer;
            this.newPrinterName = null;
        }

        /**
         * For operations that name no printer, such as SYNC_PSM; both names stay null.
         */
        public ConfigEvent(final Operation operation) {
            this.operation = operation;
            this.printerName = null;
            this.newPrinterName = null;
        }

        public Operation getOperation() {
            return operation;
        }

        public String getPrinterName() {
            return printerName;
        }

        public String getNewPrinterName() {
            return newPrinterName;
        }

        /**
         * The text shows the operation and printerName only; newPrinterName is left out.
         */
        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("ConfigEvent{");
            sb.append("operation=").append(operation.toString());
            sb.append(", printerName='").append(printerName).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
