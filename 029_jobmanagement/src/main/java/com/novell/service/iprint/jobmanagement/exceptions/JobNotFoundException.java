/*
 * Checked exception for a job that cannot be found, with an optional message.
 */
package com.novell.service.iprint.jobmanagement.exceptions;

public class JobNotFoundException extends Exception {
  private static final long serialVersionUID = 1L;

  public JobNotFoundException() {
    super();
  }

  public JobNotFoundException(String message) {
    super(message);
  }

}
