/*
 * Checked exception, thrown by JobQueue when no spooler is registered for the requested printer
 * id.
 */
package com.novell.service.iprint.jobmanagement.exceptions;

public class JobQueueNotFoundException extends Exception {
  private static final long serialVersionUID = -8364982517147463057L;

  public JobQueueNotFoundException() {
    super();
  }

  public JobQueueNotFoundException(String message) {
    super(message);
  }

}
