/*
 * Holds the two iPrint server management operation attributes, operation-name and
 * walkup-expirytime, either parsed from an attribute group or set directly. IPPOperationAttributes
 * creates one for IPRINT_SERVER_MGMT and checks both getters for null to decide which names to
 * emit.
 */
package com.novell.service.iprint.components.model.ipp;

import com.novell.service.iprint.ipplib.IPPAttribute;
import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.attribute.converter.AttributeConversionHelper;
import com.novell.service.iprint.ipplib.enums.IPPVersion;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class IPrintServerMgmtOpAttributes implements IPPModelObject {
	private String operationName;
	private Integer walkupExpirytime;
	
	public IPrintServerMgmtOpAttributes() {
	}
	
	/**
	 * Reads only these two names and ignores the rest; unlike IPPJobsOpAttributes, it declares no
	 * checked exception.
	 */
	public IPrintServerMgmtOpAttributes(IPPAttributeGroup operationGroup) {
		Map<String, IPPAttribute> nameAttributesMap = operationGroup.getAttributes();
		Set<String> attrNames = nameAttributesMap.keySet();
		for (String attrName : attrNames) {
			IPPAttribute attribute = nameAttributesMap.get(attrName);
			List<IPPValueObj> ippValues = attribute.getAttrValue();
			switch (attrName) {
			case "operation-name":
				this.setOperationName(AttributeConversionHelper.convertToString(ippValues));
				break;
			case "walkup-expirytime":
				this.setWalkupExpirytime(AttributeConversionHelper.convertToInt(ippValues));
				break;
			}
		}
	}

	public Integer getWalkupExpirytime() {
		return walkupExpirytime;
	}

	public void setWalkupExpirytime(Integer walkupExpirytime) {
		this.walkupExpirytime = walkupExpirytime;
	}
	

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("IPrintServerMgmtOpAttributes [walkupExpirytime=");
		builder.append(walkupExpirytime);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public Object getIPPBean() {
		return this;
	}

	@Override
	public IPPVersion getIppVersion() {
		return null;
	}

	@Override
	public void setIppVersion(IPPVersion ippVersion) {

	}
}
