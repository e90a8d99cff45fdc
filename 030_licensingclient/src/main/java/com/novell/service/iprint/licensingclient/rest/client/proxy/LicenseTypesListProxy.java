package com.novell.service.iprint.licensingclient.rest.client.proxy;

import java.util.ArrayList;

//NOTE: client side class

public class LicenseTypesListProxy extends ArrayList<LicenseTypesProxy> {

}
