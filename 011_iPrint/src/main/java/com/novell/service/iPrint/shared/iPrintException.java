package com.novell.service.iPrint.shared;

import com.novell.service.iPrint.ipp.IPPCertException;
import com.novell.service.iPrint.ipp.IPPError;
import com.novell.service.iPrint.ipp.IPPException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Simple exception that contains an iPrint error.
 */
public class iPrintException extends Exception
{
    /**
     * Reported as "iPrint Lib Error". For IPP errors with no mapping it holds the raw IPP code.
     */
    private int libError;
    private int ippError        = 0;
    private int httpError       = 0;
    private String errorInfo    = null;
    private String ippErrorMessage = null;
    private Object errorObj     = null;

    /**
      * Constructor
      *
      * @param error  iPrint error
      */
    public iPrintException(int error)
    {
        this.libError = error;
    }

    /**
      * Constructor
      *
      * @param error  iPrint error
      * @param info   error info
      */
    public iPrintException(int error, String info)
    {
        // The info is both the Throwable message and errorInfo.
        super(info);
        this.libError = error;
        errorInfo = info;
    }

    /**
      * Constructor
      *
      * @param error       iPrint error
      * @param errorObject Error Data Object
      */
    public iPrintException(int error, Object errorObject)
    {
        this.libError = error;
        errorObj = errorObject;
    }

    /**
      * Constructor to set the given thrown object as the cause of this exception.
      *
      * @param error     iPrint error
      * @param rootException Exception causing this exception.
      */
    public iPrintException(int error, Throwable rootException)
    {
        // The IPP codes are set first and libError is overwritten afterwards. The caller's error
        // wins, while ippError and httpError still come from the cause. An unmapped IPP code is
        // still logged or printed on the way.
        super(rootException);
        if (rootException instanceof IPPException)
        {
            IPPException e = (IPPException)rootException;
            this.setErrorCodesFromIPPError(e);
        }
            
        this.libError = error;
    }

    /**
      * Constructor
      *
      * @param info   error info
      */
    public iPrintException(String info)
    {
        super(info);
        libError = 0;
    }

    /**
      * Constructor to set the given thrown object as the cause of this exception.
      *
      * @param rootException Exception causing this exception.
      */
    public iPrintException(Throwable rootException)
    {
        // libError 0 keeps the "iPrint Lib Error" line out of getMessage.
        super(rootException.toString(), rootException);
        libError = 0;
    }

    /**
      * Constructor to get the iPrint Error code.
      *
      * @param e IPPException to be converted to a iPrintException
      */
    public iPrintException(IPPException e)
    {
        // Falls back to toString when the cause has no message, so the base message is never null.
        super((e.getMessage() == null) ? e.toString() : e.getMessage(), e);
        this.setErrorCodesFromIPPError(e);
    }

    private void setErrorCodesFromIPPError(IPPException e)
    {
        this.ippError = e.getErrorCode();
        this.httpError = IPPError.getHttpServerError(this.ippError);

        // Known IPP codes become library codes. Only some of them copy the server message into
        // errorInfo.
        switch(this.ippError)
        {
            case 1027:
                this.libError = iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS;
                break;
            case 1028:
                this.libError = iPrintErrors.iPRINT_MANAGER_ALREADY_RUNNING;
                errorInfo = e.getMessage();
                break;
            case 1030:
                this.libError = iPrintErrors.iPRINT_IPP_OBJECT_NOT_FOUND;
                break;
            case 1088:
                this.libError = iPrintErrors.iPRINT_IPP_OBJECT_ALREADY_EXISTS;
                break;
            case 1089:
                this.libError = iPrintErrors.iPRINT_OBJECT_IN_USE;
                errorInfo = e.getMessage();
                break;
            case 1282:
                this.libError = iPrintErrors.iPRINT_MANAGER_NOT_RUNNING;
                break;
            case 983540:
                this.libError = iPrintErrors.iPRINT_INTERNAL_SERVER_ERROR;
                errorInfo = e.getMessage();
                break;
            case 1291:
                this.libError = iPrintErrors.iPRINT_MAX_VALUE_REACHED;
                break;
            // These two cases cast to IPPCertException. Any other IPPException carrying these
            // codes throws ClassCastException here.
            case IPPError.IPP_ERR_CERT_UNTRUSTED:
                //errorInfo gets the certificate id
                this.libError = iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED;
                errorInfo = ((IPPCertException)e).getID();
                break;
            case IPPError.IPP_ERR_CERT_HOSTNAME_MISMATCH:
                //errorInfo gets the certificate id
                this.libError = iPrintErrors.iPRINT_CERTIFICATE_MISMATCH;
                errorInfo = ((IPPCertException)e).getID();
                ippErrorMessage = e.getErrorMessage();
                break;
            // libError takes the IPP code, so getMessage skips the lib line. Logging happens only
            // when both the logging config property and the home directory are set.
            default:
                //unexpected IPP error: log it if logging is configured, otherwise print the trace
                String userHomeDirectory = IPrintUtil.getUserHomeDirectory();
                String loggerFile = System.getProperty("java.util.logging.config.file");
                if( (loggerFile != null) && (userHomeDirectory != null) )
                {
                    Logger logger = Logger.getLogger("iPrintException");
                    logger.log(Level.SEVERE, "iPrintException: Unexpected Exception:", e);
                }
                else
                {
                    e.printStackTrace();
                }

                this.libError = this.ippError;
        }
    }

    /**
      * Get the iPrint Error code.
      */
    public int getLibError()
    {
        return this.libError;
    }

    /**
      * Get the IPP Error code.
      */
    public int getIPPError()
    {
        return this.ippError;
    }

    /**
      * Get the HTTP Error code.
      */
    public int getHttpError()
    {
        return this.httpError;
    }

    /**
      * Get the error info, if available.
      */
    public String getErrorInfo()
    {
        return this.errorInfo;
    }

    public String getIPPErrorMessage()
    {
        return this.ippErrorMessage;
    }

    /**
      * Get the error object, if available.
      */
    public Object getErrorObject()
    {
        return this.errorObj;
    }

    /**
      * Get the message details for this exception formatted in text.
      */
    public String getMessage(boolean useHTML)
    {
        StringBuffer answer = new StringBuffer();
        String message = super.getMessage();
        if (message != null)
        {
            answer.append(message);
        }

        // The lib line is omitted when it is zero or equal to the IPP code. For example, IPP 1030
        // gives libError 0x406, and only "IPP Error: 0x406" is shown.
        if ((this.libError != 0) && (this.libError != this.ippError))
        {
            answer.append(((useHTML)?"<BR>":"\n") +
                    "iPrint Lib Error: 0x" + Integer.toHexString(this.libError).toUpperCase());
        }

        if (this.ippError != 0)
        {
            // IPP codes print in uppercase hex, e.g. 327683 as "0x50003". The HTTP code prints in
            // decimal.
            answer.append(((useHTML)?"<BR>":"\n") + "IPP Error: 0x" + Integer.toHexString(this.ippError).toUpperCase());
        }

        if (this.httpError != 0)
        {
            answer.append(((useHTML)?"<BR>":"\n") + "HTTP Error: " +this.httpError);
        }

        return new String(answer);
     }

    /**
      * Get the message details for this exception formatted in text.
      */
    public String toString(boolean useHTML)
    {
        String s = this.getClass().getName();
        String message = this.getMessage(useHTML);
        if (useHTML)
        {
            // getMessage(boolean) always returns a String. With no details, the plain form ends in
            // ": ".
            return (message != null) ? (s + "<BR>" + message) : s;
        }
        else
        {
            return (message != null) ? (s + ": " + message) : s;
        }
    }
    /**
      * Get the message details for this exception formatted in text.
      */
    @Override
    public String getMessage()
    {
        // Routes Throwable's getMessage through the formatted version. getLocalizedMessage
        // therefore also carries the error codes.
        return this.getMessage(false);
    }

    /**
      * Get the message details for this exception formatted in text.
      */
    @Override
    public String toString()
    {
        return this.toString(false);
    }
}
