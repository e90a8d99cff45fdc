/*
 * Holds the descriptive attributes of one print job as a serializable bean carrying persistence
 * annotations. The two-argument constructor builds a new pending job from a request's operation
 * attributes and the target printer: it stamps a random URN-form UUID, the creation time in
 * seconds since JVM start, the printer's up-time and a single "none" state reason. Every other
 * field is filled later through its setter. The three update...Long methods turn epoch
 * milliseconds into IPPDateTime values through a Calendar. equals, hashCode and toString cover
 * every descriptive field but leave out the two persistence fields rid and versionStr, and
 * compareTo ranks every pair of instances as equal.
 */
package com.novell.service.iprint.components.model.ipp;

import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.ipplib.attribute.keywords.JobStateReasons;
import com.novell.service.iprint.ipplib.attribute.types.IPPDateTime;
import com.novell.service.iprint.ipplib.enums.IPPVersion;

import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.persistence.Embedded;
import javax.persistence.Id;
import javax.persistence.Version;

public class IPPJobDescription implements IPPModelObject, Comparable<IPPJobDescription>, Serializable {
    /**
     * Changing this value stops earlier serialized instances from deserializing into this class.
     */
    private static final long serialVersionUID = -2054204537631565013L;
    /**
     * Persistence identity; it is left out of equals, hashCode and toString, so two copies that
     * differ only in stored identity still compare equal.
     */
    @Id
    private Object rid;
    /**
     * Version marker managed by the persistence layer; like rid it takes no part in equality,
     * hashing or the string form.
     */
    @Version
    private Object versionStr;

    private IPPVersion ippVersion;

    private String jobUri;
    /**
     * The constructor sets this to "urn:uuid:" followed by a random UUID's 36-character text,
     * giving 45 characters in all.
     */
    private String jobUuid;
    private Integer jobId;
    private String jobPrinterUri;
    private String jobMoreInfo;
    private String jobName;
    private String jobOriginatingUserName;
    /**
     * Stored as the string that IPPJobState yields rather than as the enum; the constructor starts
     * it at the PENDING value.
     */
    private String jobState;
    /**
     * The constructor starts this as a one-element list holding the NONE keyword.
     */
    private List<String> jobStateReasons;
    private String jobStateMessage;
    private List<String> jobDetailedStatusMessages;
    private List<String> jobDocumentAccessErrors;
    private Integer numberOfDocuments;
    private String outputDeviceAssigned;
    //stored in seconds since jvm start
    private Integer timeAtCreation = 0;
    /**
     * Uses the same seconds-since-JVM-start unit as timeAtCreation; both this field and
     * timeAtCompleted stay 0 until a setter changes them.
     */
    private Integer timeAtProcessing = 0;
    private Integer timeAtCompleted = 0;
    // Printer-Up-Time of the job's printer when the job was created
    private Integer jobPrinterUpTime;
    // Date-Time-At-Creation: the creation date and time of the job
    @Embedded
    private IPPDateTime dateTimeAtCreation;
    // Date-Time-At-Processing: the date and time when the job started processing
    @Embedded
    private IPPDateTime dateTimeAtProcessing;
    // Date-Time-At-Completed: the date and time when the job completion or termination handling started
    @Embedded
    private IPPDateTime dateTimeAtCompleted;

    /**
     * Defaults to 0, and no code here recalculates it.
     */
    private Integer numberOfInterveningJobs = 0;
    private String jobMessageFromOperator;

    /**
     * The size and count fields default to 0 rather than null; the constructor overwrites only
     * jobKOctets and jobImpressions.
     */
    private Integer jobKOctets = 0;
    private Integer jobImpressions = 0;
    private Integer jobMediaSheets = 0;
    private Integer jobKOctetsProcessed = 0;
    private Integer jobImpressionsCompleted = 0;
    private Integer jobMediaSheetsCompleted = 0;

    /**
     * Copied from the request's operation attributes by the constructor.
     */
    private String attributesCharSet;

    private String attributesNaturalLanguage;

    /**
     * Leaves every field at its declared default: the timing and count fields at 0 and everything
     * else null.
     */
    public IPPJobDescription() {
    }

    /**
     * Creates a pending job description from the request's operation attributes and the target printer.
     * Nothing is set when there are no operation attributes or no job attributes among them.
     *
     * @param ippOperationAttributes
     * @param printer
     */
    public IPPJobDescription(IPPOperationAttributes ippOperationAttributes, Printer printer) {
        // When either check fails, the object ends up identical to one made with the no-argument
        // constructor.
        if (ippOperationAttributes != null) {
            IPPJobsOpAttributes ippJobOpAttributes = ippOperationAttributes.getExtraAttributes();
            if (ippJobOpAttributes != null) {
                // Each job gets a fresh random UUID, so two jobs built from identical requests
                // still differ in jobUuid and therefore under equals.
                StringBuilder builder = new StringBuilder();
                builder.append("urn:uuid:");
                builder.append(UUID.randomUUID().toString());
                this.jobUuid = builder.toString();
                this.ippVersion = ippOperationAttributes.getIppVersion();
                this.jobName = ippJobOpAttributes.getJobName();
                // Copied exactly as the request carries it, whereas impressions just below fall
                // back to 0 when the request omits them.
                this.jobKOctets = ippJobOpAttributes.getJobKOctets();
                if (ippJobOpAttributes.getJobImpressions() != null) {
                    this.jobImpressions = ippJobOpAttributes.getJobImpressions();
                } else {
                    this.jobImpressions = 0;
                }

                this.attributesCharSet = ippOperationAttributes.getAttributesCharset();
                this.attributesNaturalLanguage = ippOperationAttributes.getAttributesNaturalLanguage();
                this.jobOriginatingUserName = ippOperationAttributes.getRequestingUserName();
                // The printer and its IPP printer are dereferenced without checks, so both must be
                // non-null whenever job attributes are present.
                this.jobPrinterUri = printer.getUri();
                this.jobPrinterUpTime = printer.getIppPrinter().getPrinterUpTime();
                // Both times are cut to whole seconds before subtracting. For example, a JVM start
                // of 1,700,000,000,000 ms gives 1,700,000,000 s, and a current time of
                // 1,700,000,090,500 ms gives 1,700,000,090 s, so timeAtCreation is 90. Because
                // each value is cut separately, the result can be one second more than the exact
                // gap: 999 ms and 1,001 ms give 0 s and 1 s, which is a difference of 1.
                RuntimeMXBean runtimeBean = ManagementFactory.getRuntimeMXBean();
                long startTime = runtimeBean.getStartTime() / 1000;
                long currentTime = System.currentTimeMillis() / 1000;
                // The narrowing cast holds the difference as long as the JVM has run fewer than
                // 2,147,483,647 seconds.
                this.timeAtCreation = (int) (currentTime - startTime);
                this.jobState = IPPJobState.PENDING.getJobState();
                // A new mutable list per job, so later changes to one job's reasons never touch
                // another job's.
                List<String> jsr = new ArrayList<>();
                jsr.add(JobStateReasons.NONE.getValue());
                this.jobStateReasons = jsr;
                // Restates the field defaults so a newly created job always starts with no
                // processing or completion time.
                this.timeAtCompleted = 0;
                this.timeAtProcessing = 0;
            }
        }
    }

    public String getJobUri() {
        return jobUri;
    }

    public void setJobUri(String jobUri) {
        this.jobUri = jobUri;
    }

    public String getJobUuid() {
        return jobUuid;
    }

    public void setJobUuid(String jobUuid) {
        this.jobUuid = jobUuid;
    }

    public Integer getJobId() {
        return jobId;
    }

    public void setJobId(Integer jobId) {
        this.jobId = jobId;
    }

    public String getJobPrinterUri() {
        return jobPrinterUri;
    }

    public void setJobPrinterUri(String jobPrinterUri) {
        this.jobPrinterUri = jobPrinterUri;
    }

    public String getJobMoreInfo() {
        return jobMoreInfo;
    }

    public void setJobMoreInfo(String jobMoreInfo) {
        this.jobMoreInfo = jobMoreInfo;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobOriginatingUserName() {
        return jobOriginatingUserName;
    }

    public void setJobOriginatingUserName(String jobOriginatingUserName) {
        this.jobOriginatingUserName = jobOriginatingUserName;
    }

    public String getJobState() {
        return jobState;
    }

    public void setJobState(String jobState) {
        this.jobState = jobState;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's equals and
     * hashCode results.
     */
    public List<String> getJobStateReasons() {
        return jobStateReasons;
    }

    /**
     * Keeps the caller's list reference as given; later changes by the caller show through this
     * object.
     */
    public void setJobStateReasons(List<String> jobStateReasons) {
        this.jobStateReasons = jobStateReasons;
    }

    public String getJobStateMessage() {
        return jobStateMessage;
    }

    public void setJobStateMessage(String jobStateMessage) {
        this.jobStateMessage = jobStateMessage;
    }

    public List<String> getJobDetailedStatusMessages() {
        return jobDetailedStatusMessages;
    }

    public void setJobDetailedStatusMessages(List<String> jobDetailedStatusMessages) {
        this.jobDetailedStatusMessages = jobDetailedStatusMessages;
    }

    public List<String> getJobDocumentAccessErrors() {
        return jobDocumentAccessErrors;
    }

    public void setJobDocumentAccessErrors(List<String> jobDocumentAccessErrors) {
        this.jobDocumentAccessErrors = jobDocumentAccessErrors;
    }

    public Integer getNumberOfDocuments() {
        return numberOfDocuments;
    }

    public void setNumberOfDocuments(Integer numberOfDocuments) {
        this.numberOfDocuments = numberOfDocuments;
    }

    public String getOutputDeviceAssigned() {
        return outputDeviceAssigned;
    }

    public void setOutputDeviceAssigned(String outputDeviceAssigned) {
        this.outputDeviceAssigned = outputDeviceAssigned;
    }

    /**
     * Counted from the start of the JVM that built the job through the two-argument constructor,
     * not from the epoch.
     */
    public Integer getTimeAtCreation() {
        return timeAtCreation;
    }

    public void setTimeAtCreation(Integer timeAtCreation) {
        this.timeAtCreation = timeAtCreation;
    }

    public Integer getTimeAtProcessing() {
        return timeAtProcessing;
    }

    public void setTimeAtProcessing(Integer timeAtProcessing) {
        this.timeAtProcessing = timeAtProcessing;
    }

    public Integer getTimeAtCompleted() {
        return timeAtCompleted;
    }

    public void setTimeAtCompleted(Integer timeAtCompleted) {
        this.timeAtCompleted = timeAtCompleted;
    }

    /**
     * Snapshot of the printer's up-time taken when the job was built; nothing here refreshes it.
     */
    public Integer getJobPrinterUpTime() {
        return jobPrinterUpTime;
    }

    public void setJobPrinterUpTime(Integer jobPrinterUpTime) {
        this.jobPrinterUpTime = jobPrinterUpTime;
    }

    public IPPDateTime getDateTimeAtCreation() {
        return dateTimeAtCreation;
    }

    public void setDateTimeAtCreation(IPPDateTime dateTimeAtCreation) {
        this.dateTimeAtCreation = dateTimeAtCreation;
    }

    public IPPDateTime getDateTimeAtProcessing() {
        return dateTimeAtProcessing;
    }

    public void setDateTimeAtProcessing(IPPDateTime dateTimeAtProcessing) {
        this.dateTimeAtProcessing = dateTimeAtProcessing;
    }

    public IPPDateTime getDateTimeAtCompleted() {
        return dateTimeAtCompleted;
    }

    public void setDateTimeAtCompleted(IPPDateTime dateTimeAtCompleted) {
        this.dateTimeAtCompleted = dateTimeAtCompleted;
    }

    public Integer getNumberOfInterveningJobs() {
        return numberOfInterveningJobs;
    }

    public void setNumberOfInterveningJobs(Integer numberOfInterveningJobs) {
        this.numberOfInterveningJobs = numberOfInterveningJobs;
    }

    public String getJobMessageFromOperator() {
        return jobMessageFromOperator;
    }

    public void setJobMessageFromOperator(String jobMessageFromOperator) {
        this.jobMessageFromOperator = jobMessageFromOperator;
    }

    public Integer getJobKOctets() {
        return jobKOctets;
    }

    public void setJobKOctets(Integer jobKOctets) {
        this.jobKOctets = jobKOctets;
    }

    public Integer getJobImpressions() {
        return jobImpressions;
    }

    public void setJobImpressions(Integer jobImpressions) {
        this.jobImpressions = jobImpressions;
    }

    public Integer getJobMediaSheets() {
        return jobMediaSheets;
    }

    public void setJobMediaSheets(Integer jobMediaSheets) {
        this.jobMediaSheets = jobMediaSheets;
    }

    public Integer getJobKOctetsProcessed() {
        return jobKOctetsProcessed;
    }

    public void setJobKOctetsProcessed(Integer jobKOctetsProcessed) {
        this.jobKOctetsProcessed = jobKOctetsProcessed;
    }

    public Integer getJobImpressionsCompleted() {
        return jobImpressionsCompleted;
    }

    public void setJobImpressionsCompleted(Integer jobImpressionsCompleted) {
        this.jobImpressionsCompleted = jobImpressionsCompleted;
    }

    public Integer getJobMediaSheetsCompleted() {
        return jobMediaSheetsCompleted;
    }

    public void setJobMediaSheetsCompleted(Integer jobMediaSheetsCompleted) {
        this.jobMediaSheetsCompleted = jobMediaSheetsCompleted;
    }

    public String getAttributesCharSet() {
        return attributesCharSet;
    }

    public void setAttributesCharSet(String attributesCharSet) {
        this.attributesCharSet = attributesCharSet;
    }

    public String getAttributesNaturalLanguage() {
        return attributesNaturalLanguage;
    }

    public void setAttributesNaturalLanguage(String attributesNaturalLanguage) {
        this.attributesNaturalLanguage = attributesNaturalLanguage;
    }

    @Override
    public int compareTo(IPPJobDescription o) {
        // Every pair compares as equal, so a stable sort such as Collections.sort leaves a list of
        // these in its existing order.
        return 0;
    }

    @Override
    public Object getIPPBean() {
        return this;
    }

    @Override
    public IPPVersion getIppVersion() {
        return ippVersion;
    }

    @Override
    public void setIppVersion(IPPVersion ippVersion) {
        this.ippVersion = ippVersion;
    }

    /**
     * Sets dateTimeAtCreation from milliseconds since the epoch.
     */
    public void updateDateTimeAtCreationLong(long milliseconds) {
        this.dateTimeAtCreation = convertToIPPDateTime(milliseconds);
    }

    /**
     * Same conversion as the creation variant, applied to the processing timestamp.
     */
    public void updateDateTimeAtProcessingLong(long milliseconds) {
        this.dateTimeAtProcessing = convertToIPPDateTime(milliseconds);
    }


    /**
     * Same conversion again, for the completion timestamp.
     */
    public void updateDateTimeAtCompletedLong(long milliseconds) {
        this.dateTimeAtCompleted = convertToIPPDateTime(milliseconds);
    }


    private IPPDateTime convertToIPPDateTime(long milliseconds) {
        // Calendar.getInstance uses the JVM's default time zone and locale, so the IPPDateTime is
        // built from a local-zone calendar set to the given instant.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliseconds);
        return new IPPDateTime(cal);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain IPPJobDescription.
        if (o == null || getClass() != o.getClass()) return false;
        IPPJobDescription that = (IPPJobDescription) o;
        // ippVersion is compared by reference, which is how enum constants are compared; the list
        // fields compare element by element in order, so the same reasons in a different order are
        // not equal.
        return ippVersion == that.ippVersion &&
                Objects.equals(jobUri, that.jobUri) &&
                Objects.equals(jobUuid, that.jobUuid) &&
                Objects.equals(jobId, that.jobId) &&
                Objects.equals(jobPrinterUri, that.jobPrinterUri) &&
                Objects.equals(jobMoreInfo, that.jobMoreInfo) &&
                Objects.equals(jobName, that.jobName) &&
                Objects.equals(jobOriginatingUserName, that.jobOriginatingUserName) &&
                Objects.equals(jobState, that.jobState) &&
                Objects.equals(jobStateReasons, that.jobStateReasons) &&
                Objects.equals(jobStateMessage, that.jobStateMessage) &&
                Objects.equals(jobDetailedStatusMessages, that.jobDetailedStatusMessages) &&
                Objects.equals(jobDocumentAccessErrors, that.jobDocumentAccessErrors) &&
                Objects.equals(numberOfDocuments, that.numberOfDocuments) &&
                Objects.equals(outputDeviceAssigned, that.outputDeviceAssigned) &&
                Objects.equals(timeAtCreation, that.timeAtCreation) &&
                Objects.equals(timeAtProcessing, that.timeAtProcessing) &&
                Objects.equals(timeAtCompleted, that.timeAtCompleted) &&
                Objects.equals(jobPrinterUpTime, that.jobPrinterUpTime) &&
                Objects.equals(dateTimeAtCreation, that.dateTimeAtCreation) &&
                Objects.equals(dateTimeAtProcessing, that.dateTimeAtProcessing) &&
                Objects.equals(dateTimeAtCompleted, that.dateTimeAtCompleted) &&
                Objects.equals(numberOfInterveningJobs, that.numberOfInterveningJobs) &&
                Objects.equals(jobMessageFromOperator, that.jobMessageFromOperator) &&
                Objects.equals(jobKOctets, that.jobKOctets) &&
                Objects.equals(jobImpressions, that.jobImpressions) &&
                Objects.equals(jobMediaSheets, that.jobMediaSheets) &&
                Objects.equals(jobKOctetsProcessed, that.jobKOctetsProcessed) &&
                Objects.equals(jobImpressionsCompleted, that.jobImpressionsCompleted) &&
                Objects.equals(jobMediaSheetsCompleted, that.jobMediaSheetsCompleted) &&
                Objects.equals(attributesCharSet, that.attributesCharSet) &&
                Objects.equals(attributesNaturalLanguage, that.attributesNaturalLanguage);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so adding a field to one method requires
        // adding it to the other. Because the list fields are mutable, changing one after the
        // object is placed in a hash-based collection changes its hash and can make it unfindable
        // there.
        return Objects.hash(ippVersion, jobUri, jobUuid, jobId, jobPrinterUri, jobMoreInfo, jobName, jobOriginatingUserName, jobState, jobStateReasons, jobStateMessage, jobDetailedStatusMessages, jobDocumentAccessErrors, numberOfDocuments, outputDeviceAssigned, timeAtCreation, timeAtProcessing, timeAtCompleted, jobPrinterUpTime, dateTimeAtCreation, dateTimeAtProcessing, dateTimeAtCompleted, numberOfInterveningJobs, jobMessageFromOperator, jobKOctets, jobImpressions, jobMediaSheets, jobKOctetsProcessed, jobImpressionsCompleted, jobMediaSheetsCompleted, attributesCharSet, attributesNaturalLanguage);
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while numbers, enums, dates and lists are
        // not; a null field prints as the word null.
        final StringBuffer sb = new StringBuffer("IPPJobDescription{");
        sb.append("ippVersion=").append(ippVersion);
        sb.append(", jobUri='").append(jobUri).append('\'');
        sb.append(", jobUuid='").append(jobUuid).append('\'');
        sb.append(", jobId=").append(jobId);
        sb.append(", jobPrinterUri='").append(jobPrinterUri).append('\'');
        sb.append(", jobMoreInfo='").append(jobMoreInfo).append('\'');
        sb.append(", jobName='").append(jobName).append('\'');
        sb.append(", jobOriginatingUserName='").append(jobOriginatingUserName).append('\'');
        sb.append(", jobState='").append(jobState).append('\'');
        sb.append(", jobStateReasons=").append(jobStateReasons);
        sb.append(", jobStateMessage='").append(jobStateMessage).append('\'');
        sb.append(", jobDetailedStatusMessages=").append(jobDetailedStatusMessages);
        sb.append(", jobDocumentAccessErrors=").append(jobDocumentAccessErrors);
        sb.append(", numberOfDocuments=").append(numberOfDocuments);
        sb.append(", outputDeviceAssigned='").append(outputDeviceAssigned).append('\'');
        sb.append(", timeAtCreation=").append(timeAtCreation);
        sb.append(", timeAtProcessing=").append(timeAtProcessing);
        sb.append(", timeAtCompleted=").append(timeAtCompleted);
        sb.append(", jobPrinterUpTime=").append(jobPrinterUpTime);
        sb.append(", dateTimeAtCreation=").append(dateTimeAtCreation);
        sb.append(", dateTimeAtProcessing=").append(dateTimeAtProcessing);
        sb.append(", dateTimeAtCompleted=").append(dateTimeAtCompleted);
        sb.append(", numberOfInterveningJobs=").append(numberOfInterveningJobs);
        sb.append(", jobMessageFromOperator='").append(jobMessageFromOperator).append('\'');
        sb.append(", jobKOctets=").append(jobKOctets);
        sb.append(", jobImpressions=").append(jobImpressions);
        sb.append(", jobMediaSheets=").append(jobMediaSheets);
        sb.append(", jobKOctetsProcessed=").append(jobKOctetsProcessed);
        sb.append(", jobImpressionsCompleted=").append(jobImpressionsCompleted);
        sb.append(", jobMediaSheetsCompleted=").append(jobMediaSheetsCompleted);
        sb.append(", attributesCharSet='").append(attributesCharSet).append('\'');
        sb.append(", attributesNaturalLanguage='").append(attributesNaturalLanguage).append('\'');
        sb.append('}');
        return sb.toString();
    }


}
