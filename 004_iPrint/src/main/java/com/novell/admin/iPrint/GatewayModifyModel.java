package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.shared.AttrId;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;
import com.novell.service.iPrint.shared.iPrintException;

import java.util.Hashtable;

/**
 * The <code>GatewayModifyModel</code> class
 * provides an interface between the <code>PrinterAgentWrapper</code> and
 * <code>DirPropertyBook</code>.
 * It should delegate all server-side business logic to the 
 * PrinterAgentWrapper and DirPropertyBook.
 *
 *
 * @see com.novell.emframe.dev.DirPropertyBook
 *
 */

public class GatewayModifyModel {
        
    private PrinterAgentWrapper paw = null;
    private String loadString = null;
    private iPrintAttrSetUtil attrSetUtil;
    
    public GatewayModifyModel(DirPropertyBook book, TaskContext ctx) 
    throws iPrintException {

        // Get PrinterAgentWrapper from DirPropertyBook cache or
        // create it and add it to the cache
        Hashtable c = book.getCache();
        // Shared through the property book cache under "iPrint.PrinterAgentWrapper", so models on
        // the same book use one wrapper.
        paw = (PrinterAgentWrapper)c.get("iPrint.PrinterAgentWrapper");
        if (paw == null) {
            paw = new PrinterAgentWrapper(book.getNSObject(), ctx);
            c.put("iPrint.PrinterAgentWrapper", paw);
        }
        read();
    }

    public void read()
    throws iPrintException {
        // Only the gateway command attribute is fetched.
        AttrId[] attributes = new AttrId[1];
        attributes[0] = AttrId.GATEWAY_COMMAND;
        attrSetUtil = paw.getAttributeSet(attributes);
        
        loadString = attrSetUtil.getAttributeValueString(AttrId.GATEWAY_COMMAND);
    }

    public void apply()
    throws iPrintException {
        AttrId[] attributes = new AttrId[1];
        attributes[0] = AttrId.GATEWAY_COMMAND;
        // Writes into the attribute set from the last read() and saves that set. read() must have
        // run first; the constructor ensures it.
        attrSetUtil.setAttributeValue(AttrId.GATEWAY_COMMAND, loadString);
        paw.saveAttributeSet(attrSetUtil);
    }
    
    public String getLoadString() {
        return loadString;
    }

    public void setLoadString(String load) {
        this.loadString = load;
    }
      
}
