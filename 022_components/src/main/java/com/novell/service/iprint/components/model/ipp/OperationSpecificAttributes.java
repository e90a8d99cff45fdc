package com.novell.service.iprint.components.model.ipp;

/**
 * A base class for all operation specific attributes.
 */
public abstract class OperationSpecificAttributes
{
}
