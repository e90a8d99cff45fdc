package com.novell.service.iprint.commons.enums;

/**
 * This class is a holder of global error codes. Various ranges are specified
 * for different modules: 10 DataStore, 20 ActionReceiver, 30 Converter,
 * 40 RenderingOnlyService, 60-64 JobManager, 2000 REST generic,
 * 5000-5999 RemoteServiceManager, 5100-5199 REST Server,
 * 5200-5299 REST Printer Ops.
 */
public class GlobalErrorCodes {
	public static final int SUCCESS = 0;
	public static final int CONFIG_ERR = 1;
	public static final int DATA_STORE_ERR = 10;
	public static final int ACTION_RECEIVER_ERR = 20;
	public static final int CONVERTER_ERR = 30;
	public static final int RENDERING_ONLY_SERVICE_ERR = 40;
	public static final int JOB_MANAGER_ERR = 60;
	public static final int JOB_MANAGER_NO_JOBS = 61;
	public static final int JOB_MANAGER_UNKNOWN_STATE = 62;
	public static final int JOB_MANAGER_NO_CONVERTED_DATA = 63;
	public static final int JOB_MANAGER_UNKNOWN_JOB = 64;

    //START OF REMOTE_SERVICE_MANAGER_ERROR:5000
    public static final int RSM_ERROR = 5000;
    public static final int RSM_INVALID_AUTH_KEY = 5001;
    public static final int RSM_RENDERER_CREATION_FAILED = 5002;
    public static final int RSM_INVALID_RENDERER_ID = 5003;
    public static final int RSM_RENDERER_UNREGISTER_FAILED = 5004;
    public static final int RSM_RENDERER_STATE_CHANGE_ERROR = 5005;

	/**
	 * Numbers 5006 to 5010 are not assigned in this class.
	 */
	public static final int RSM_REMOVE_INVALID_RENDERER_FAILED = 5011;
	public static final int RSM_REMOVE_INVALID_RENDERER_FAILED_ACTIVE_RENDERER = 5012;

	//Rest Error Code from 5100
	public static final int REST_SERVER_ERR = 5100;
	public static final int REST_SERVER_IOEXCEPTION = 5101;
	public static final int REST_SERVER_FILENOTFOUNDEXCEPTION = 5102;

	//Rest Printer Ops codes from 5200
	public static final int REST_PRINTER_OPERATION_SUCCESS = 5200;
	public static final int REST_PRINTER_OPERATION_FAILED = 5201;
	public static final int REST_PRINTER_ALREADY_FOUND = 5202;
	public static final int PRINTER_NOT_FOUND = 5203;
	public static final int PRINTER_PSM_DOWN = 5204;
	public static final int PRINTER_INVALID_DRIVER_ASSIGN_INPUT = 5205;
	public static final int REST_PRINTER_MORE_THAN_31_CHARS = 5206;

	//Publish Printer Error codes from 5400
	public static final int  PUBLISH_PRINTER_ERR = 5400;
	public static final int  PUBLISH_PRINTER_NO_PRODUCTION_PRINTER = 5401;
	public static final int  PUBLISH_PRINTER_UNSUPPORTED_PRINTER = 5402;

	//MDNS_Service error codes from 5500
	public static final int MDNS_SERVICE_ERR = 5500;

	//Rest Printer Driver Ops codes from 5600
	public static final int REST_DRIVER_OPERATION_SUCCESS = 5600;
	public static final int REST_DRIVER_OPERATION_FAILED = 5601;
	public static final int REST_DRIVER_STORE_NOT_RUNNING = 5602;
	public static final int EMPTY_DRIVER_STORE=5603;

	//Rest Job Ops codes from 5700
	private static final int REST_JOB = 5700;
	/**
	 * Job codes are offsets from 5700: success 5700, failed 5701, not found 5702, move failure
	 * 5703.
	 */
	public static final int REST_JOB_OPERATION_SUCCESS = REST_JOB;
	public static final int REST_JOB_OPERATION_FAILED = REST_JOB + 1;
	public static final int REST_JOB_NOT_FOUND = REST_JOB + 2;
	public static final int REST_JOB_MOVE_OPR_FAILED_TO_DEST_PRINTER = REST_JOB + 3;

	//Rest Generic codes from 2000
	private static final int REST_GENERIC = 2000;
    /**
     * Resolves to 2001; the base 2000 has no public constant of its own.
     */
    public static final int ACCESS_DENIED = REST_GENERIC + 1;
    
    /**
     * Server management codes: success 5800, failure 5801. New constants must not reuse a value
     * from another range.
     */
    private static final int REST_IPRINT_SRVR_MGMT = 5800;
    public static final int REST_IPRINT_SRVR_MGMT_SUCCESS = REST_IPRINT_SRVR_MGMT;
    public static final int REST_IPRINT_SRVR_MGMT_FAILURE  = REST_IPRINT_SRVR_MGMT+1;
    
    //END OF REMOTE_SERVICE_MANAGER_ERROR
}
