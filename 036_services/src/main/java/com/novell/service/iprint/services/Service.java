package com.novell.service.iprint.services;

import com.novell.service.iprint.commons.enums.OperationEnum;
import com.novell.service.iprint.services.exception.ServiceException;
import com.novell.service.iprint.services.utils.ServiceStatusEnum;

/**
 * <b> Interface for performing OperationEnum for an service</b>
 * <p>
 * <pre>
 * Description:
 * This interface defines the operation which are needed to perform on a 
 * service.
 * </pre>
 * </p>
 * 
 */
public abstract class Service {
	
	/**
	 * This will return the name of the service which is overriding this
	 * Service abstract class. Similar to toString() method available in 
	 * object oriented world.
	 * @return the service name
	 */
	public abstract String getName();
	
	public abstract void start() throws ServiceException;
	
	public abstract void stop()  throws ServiceException;
	
	public abstract void restart() throws ServiceException;
	
	public abstract ServiceStatusEnum getServiceStatus() throws ServiceException;
	
	/**
	 * This method will handle the operations one by one according to 
	 * parameter specified.
	 * This might need to handle all operations depending upon the Operating 
	 * system.
	 * @param opEnum
	 * @throws ServiceException
	 */
	public void performServiceOperation(OperationEnum opEnum)throws ServiceException{
		// Enum constants compare by identity, and with the constant on the left a null opEnum
		// raises no exception. Any value other than START, STOP or RESTART is ignored silently.
		if(OperationEnum.START==opEnum)
			start();
		else if(OperationEnum.STOP==opEnum)
			stop();
		else if(OperationEnum.RESTART==opEnum)
			restart();
		
	}
}
