package com.novell.service.iprint.components.bean.email;

import java.io.Serializable;

/**
 * Page margin of a conversion job (ConversionJobInfo.margin); no member of it is read.
 */
public class Margin implements Serializable {

    private static final long serialVersionUID = 1L;

}
