/*
 * Holds the state shared by print jobs as a serializable, JPA-mapped base class: target printer,
 * name, lifecycle state, submit and update times, printing options, requester identity, job number
 * and stored credentials. The full constructor copies every identity field and logs them. Most
 * setters assign directly, some after logging the new value at fine level. The persistent key
 * (rid) and the optimistic-lock counter (versionStr) are set only through their own setters.
 * Fields are protected so a subclass such as Job can assign them directly without going through
 * the setters.
 */
package com.novell.service.iprint.components.bean.email;

import com.novell.service.iprint.components.model.email.PrintingOptions;

import java.io.Serializable;
import java.util.logging.Logger;

import javax.persistence.CascadeType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Version;

public abstract class AbstractJob implements Serializable {
    
    private static final long serialVersionUID = 1638662235714253755L;
    
    /**
     * One logger serves all instances: construction is logged at info, setter calls at fine.
     */
    private static Logger logger
        = Logger.getLogger(AbstractJob.class.getName());
    
    protected String printerId;
    
    protected String name;
    
    /**
     * A job made with the no-arg constructor starts as INVALID; the full constructor overwrites
     * this with its argument, even when that argument is null.
     */
    protected JobState state = JobState.INVALID;
    
    protected Long submitTime;
   
    protected Long timestamp;

    /**
     * Deleting a job also deletes its PrintingOptions row. Persist and merge are not cascaded, so
     * the options entity has to be saved on its own.
     */
    @OneToOne(cascade = CascadeType.REMOVE) 
    protected PrintingOptions printingOptions;
   
    protected String email;
   
    protected String userId;
    
    protected String jobOwner;
    
    protected Long psmJobID;
    
    /**
     * The password is kept as a large binary column. Neither the constructor nor its setter logs
     * it.
     */
    @Lob
    protected byte[] password;
    
    /**
     * Primary key of the stored job. Neither constructor sets it, so it is assigned only through
     * setRid.
     */
    @Id
    private String rid;
    
    /**
     * JPA bumps this number on each update and rejects a write made from an older copy. Despite
     * the name, it holds a Long counter, not text.
     */
    @Version
    private Long versionStr;
    
    @Lob
    protected byte[] bearerTokenAuth;
    
   
    /**
     * Constructor
     */
    public AbstractJob() {
        // should be empty
    }
    
    /**
     * Constructor
     * @param printerId
     * @param name
     * @param state
     * @param submitTime
     * @param timestamp
     * @param printingOptions
     * @param email
     * @param userId
     * @param jobOwner
     */
    public AbstractJob(String printerId, String name, JobState state, 
            Long submitTime, Long timestamp, PrintingOptions printingOptions, 
            String email, String userId, String jobOwner) {
        this.printerId = printerId;
        this.name = name;
        this.state = state;
        this.submitTime = submitTime;
        this.timestamp = timestamp;
        this.printingOptions = printingOptions;
        this.email = email;
        this.userId = userId;
        this.jobOwner = jobOwner;
        // jobOwner, the printing options and the credentials are left out of this info line; the
        // options are logged separately at fine level.
        logger.info("printerId: " + printerId + ","
                + "name: " + name + ","
                + "state: " + state + ","
                + "submitTime: " + submitTime + ","
                + "timestamp: " + timestamp + "," 
                + "email: " + email + ","
                + "userId: " + userId);
        // The constructor accepts null options, so they are logged only when present.
        if(printingOptions != null){
            logger.fine("options Copies: " + printingOptions.getCopies()
                    + ",PageRange: " + printingOptions.getPageRange() + ","
                    + "MediaType: " + printingOptions.getMediaType() + ","
                    + "Color: " + printingOptions.isColor() + ","
                    + "Duplex: " + printingOptions.isDuplex() + ","
                    + "LandscapeMode: " + printingOptions.isLandscapeMode() + ","
                    + "MailBody: " + printingOptions.isPrintMailBody());
        }
    }
    
    public Long getPsmJobID() {
        return psmJobID;
    }

    public void setPsmJobID(Long psmJobID) {
        this.psmJobID = psmJobID;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public Long getVersionStr() {
        return versionStr;
    }

    public void setVersionStr(Long versionStr) {
        this.versionStr = versionStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        logger.fine("name: " + name);
        this.name = name;
    }

    public JobState getState() {
        return state;
    }

    public void setState(JobState state) {
        logger.fine("state: " + state);
        this.state = state;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        logger.fine("timestamp: " + timestamp);
        this.timestamp = timestamp;
    }

    public PrintingOptions getPrintingOptions() {
        return printingOptions;
    }

    /**
     * The argument is read for logging before it is assigned, so passing null throws a
     * NullPointerException and leaves the old options in place.
     */
    public void setPrintingOptions(PrintingOptions printingOptions) {
        logger.fine("options Copies: " + printingOptions.getCopies()
                + ",PageRange: " + printingOptions.getPageRange() + ","
                + "MediaType: " + printingOptions.getMediaType() + ","
                + "Color: " + printingOptions.isColor() + ","
                + "Duplex: " + printingOptions.isDuplex() + ","
                + "LandscapeMode: " + printingOptions.isLandscapeMode() + ","
                + "MailBody: " + printingOptions.isPrintMailBody());
        this.printingOptions = printingOptions;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        logger.fine("printId: " + printerId);
        this.printerId = printerId;
    }

    public Long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Long submitTime) {
        logger.fine("submitTime: " + submitTime);
        this.submitTime = submitTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        logger.fine("Email: " + email);
        this.email = email;
    }
    
    public String getJobOwner() {
        return jobOwner;
    }

    public void setJobOwner(String jobOwner) {
        this.jobOwner = jobOwner;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        logger.fine("userId: " + userId);
        this.userId = userId;
    }

    /**
     * Returns the stored array reference itself, not a copy.
     */
    public byte[] getPassword() {
        return password;
    }

    /**
     * Stores the caller's array reference as given, so later changes to that array show up here.
     */
    public void setPassword(byte[] password) {
        this.password = password;
    }

    /**
     * Reads and writes the bearerTokenAuth column; the accessor names omit the "Auth" suffix.
     */
    public byte[] getBearerToken() {
        return bearerTokenAuth;
    }

    public void setBearerToken(byte[] bearerToken) {
        this.bearerTokenAuth = bearerToken;
    }
}
