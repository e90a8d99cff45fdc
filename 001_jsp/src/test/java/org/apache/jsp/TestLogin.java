package org.apache.jsp;

import com.novell.emframe.dev.Authenticator;
import com.novell.emframe.dev.TaskContext;

/**
 * Login plug-in of the tests: accepts any user with the password "secret".
 */
public class TestLogin extends Authenticator
{
	public Object login(String user, String password, String sessionName, TaskContext context) throws Exception
	{
		if (!"secret".equals(password))
			throw new Exception("wrong password");
		return user;
	}

	public void logout(Object session)
	{
	}
}
