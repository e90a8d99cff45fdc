package com.novell.service.iprint.ipplib;

import com.novell.service.iprint.ipplib.exceptions.IPPException;

import java.io.InputStream;

/**
 * Converts IPP messages between bytes and IPPObject. Both parse methods return IPPObject, so
 * callers cast to IPPRequest or IPPResponse to reach the operation or status code.
 */
public interface IPPLibHelper {
	/**
	 * The method accepts the InpuStream of a IPP Response. 
	 * The Data in IPPResponse such as (End Of Attribute TAG, and IPP Data are rendered in the constructed IPPResponse object.
	 * @param inputStream
	 * @return IPPResponse
	 * @throws IPPException
	 */
	public IPPObject convertToIPPResponse(InputStream inputStream) throws IPPException;
	
	/**
	 * The method accepts the InpuStream of a IPP Request. 
	 * The Data in IPPRequest such as (End Of Attribute TAG, and IPP Data are rendered in the constructed IPPRequest object.
	 * @param inputStream
	 * @return IPPRequest
	 * @throws IPPException
	 */
	public IPPObject convertToIPPRequest(InputStream inputStream) throws IPPException;
	
	/**
	 * The method accepts the IPPObject (Request OR Response) and converts it to an IPP Packet.
	 * @param ippObject
	 * @return byte[]
	 * @throws IPPException
	 */
	public byte[] convertToIPPPacket(IPPObject ippObject) throws IPPException;
}
