<%-- Stand-in of the host web admin framework: the rule above a task page's buttons. --%>
<HR noshade size="1">
