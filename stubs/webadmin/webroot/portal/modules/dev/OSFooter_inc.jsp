<%-- Stand-in of the host web admin framework: the object selector's page footer (nothing to add here). --%>
