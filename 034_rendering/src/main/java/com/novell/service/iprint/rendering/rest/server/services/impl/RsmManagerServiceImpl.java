/*
 * Spring service that hands renderer registration, unregistration, heartbeat and update requests
 * to the injected RSM. Register, unregister and heartbeat log the outcome and return the caller's
 * own request object, while update returns whatever RSM returns.
 */
package com.novell.service.iprint.rendering.rest.server.services.impl;

import com.novell.service.iprint.rendering.RSM;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRenderer;
import com.novell.service.iprint.rendering.rest.server.services.RsmManagerService;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RsmManagerServiceImpl implements RsmManagerService {

    private static Logger logger = Logger.getLogger(
            RsmManagerServiceImpl.class.getName());
    
    /**
     * Single RSM instance injected by Spring; every method here delegates to it.
     */
    @Autowired
    private RSM renderingManagerThread;
    
    @Override
    public ProxyRenderer registerRenderer(ProxyRenderer reqRenderer) {
        // On failure only a fine-level message is logged and no exception reaches the caller, who
        // gets the same object back either way.
        if (renderingManagerThread.registerRenderer(reqRenderer)) {
            logger.info("Registering " + renderingManagerThread.getRendererDetails(reqRenderer.
                    getRendererID()) + ", Version: " + reqRenderer.getRendererVersion() + " Info: "
                    + reqRenderer.getRendererInfo());
        } else { // error
            logger.fine("Error occured while Registering RendererBean");
        }
        return reqRenderer;
    }

    @Override
    public ProxyRenderer unregisterRenderer(ProxyRenderer reqRenderer) {
        if (renderingManagerThread.unRegisterRenderer(reqRenderer)) {
            logger.info("UnRegistering " + renderingManagerThread.getRendererDetails(
                    reqRenderer.getRendererID())
                    + ", Version: " + reqRenderer.getRendererVersion() + " Info: " + reqRenderer.
                    getRendererInfo());
        } else { // error
            logger.fine("Error occured while UnRegistering RendererBean ID :" + reqRenderer.
                    getRendererID());
        }
        return reqRenderer;
    }

    @Override
    public ProxyRenderer sendHeartBeat(ProxyRenderer reqRenderer) {
        // A false heartbeat result only logs the request's own error description; nothing else is
        // done here.
        if (!renderingManagerThread.heartBeat(reqRenderer)) { // error
            logger.fine(reqRenderer.getErrorDesc());
        }
        return reqRenderer;
    }

    @Override
    public ProxyRenderer updateRenderer(ProxyRenderer reqRenderer) {
        // The returned object comes from RSM and need not be the request passed in.
        return renderingManagerThread.updateRenderer(reqRenderer);
    }

}
