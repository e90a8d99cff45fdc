/*
 * Sends JSON requests over HttpURLConnection and turns the replies into Jackson trees or typed
 * values. Each public doGetJson or doPostJson call builds a fresh connection with the right
 * headers and method, then hands it to one of the two httpExecuteJson variants. Those variants
 * read the body, check the status, and either wrap the body with its status or convert it. A body
 * returned by the untyped calls is wrapped, so callers unpack it with parseResponseJson, which
 * goes into the responseMsg field first.
 */
package com.novell.service.iprint.rest.client.utils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.novell.service.iprint.commons.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;

public class HttpClientHelper {

	
	/**
	 * Field names of the wrapper object that buildResponseJson produces. They are package-visible
	 * so other code in this package can read wrapped replies.
	 */
	static final String NODE_RESPONSE_CODE = "responseCode";
	static final String NODE_RESPONSE_MESSAGE = "responseMsg";
	
	private static final String HTTP_HEADER_AUTHORIZATION = "Authorization";
	private static final String HTTP_HEADER_ACCEPT = "Accept";
	private static final String HTTP_HEADER_CONTENT_TYPE = "Content-Type";
	

	private static final String MIME_TYPE_JSON = "application/json";
	private static final String HTTP_GET = "GET";
	private static final String HTTP_POST = "POST";

	/**
	 * Opens the connection without sending anything yet. Authorization is added only when
	 * authHeader is non-empty, and Accept asks for JSON on every request.
	 */
	private HttpURLConnection getHttpConnection(String reqUrl, String authHeader) throws Exception
	{		 
		URL url = new URL(reqUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		if (!StringUtils.isEmpty(authHeader))
		{
			conn.setRequestProperty(HTTP_HEADER_AUTHORIZATION, authHeader);
		}
		conn.setRequestProperty(HTTP_HEADER_ACCEPT, MIME_TYPE_JSON);
		return conn;
	}

	private HttpURLConnection getHttpConnectionGet(String reqUrl, String authHeader) throws Exception
	{
		HttpURLConnection conn = getHttpConnection(reqUrl, authHeader);
		conn.setRequestMethod(HTTP_GET);
		return conn;
	}

	private HttpURLConnection getHttpConnectionPost(String reqUrl, String authHeader) throws Exception
	{
		HttpURLConnection conn = getHttpConnection(reqUrl, authHeader);
		conn.setRequestMethod(HTTP_POST);
		conn.setRequestProperty(HTTP_HEADER_CONTENT_TYPE, MIME_TYPE_JSON);
		return conn;
	}
	
	/**
	 * The body must be read before the status is checked, because getHttpResponseJson picks the
	 * input or error stream by status. Only 200 counts as success, so a 201 or 204 also throws.
	 * The thrown IOException's message is the wrapper JSON, for example
	 * {"responseCode":404,"responseMsg":""} when there is no error body.
	 */
	private JsonNode httpExecuteJson(HttpURLConnection conn) throws Exception
	{		
		JsonNode httpResponse = getHttpResponseJson(conn);
		int responseCode = conn.getResponseCode();
		JsonNode response = buildResponseJson(responseCode, httpResponse);

		if (responseCode != HttpURLConnection.HTTP_OK)
		{
			String errorMessage = response.toString();
			throw new IOException(errorMessage);
		}

		return response;
	}	

	/**
	 * Unlike the untyped variant, success converts the raw body rather than the wrapper, so
	 * responseCode and responseMsg are not part of the result here.
	 */
	private <T> T httpExecuteJson(HttpURLConnection conn, String valuePath, TypeReference<T> toValueTypeRef ) throws Exception
	{
		JsonNode httpResponse = getHttpResponseJson(conn);
		int responseCode = conn.getResponseCode();

		if (responseCode != HttpURLConnection.HTTP_OK) 
		{
			JsonNode errorJson = buildResponseJson(responseCode, httpResponse);
			String errorMessage = errorJson.toString();
			throw new IOException(errorMessage);
		}
		
		return parseJson(httpResponse, valuePath, toValueTypeRef);
	}

	/**
	 * A new mapper is built on every call, and unknown properties in the JSON are ignored rather
	 * than failing. valuePath is one field name looked up with path, not a nested path, so "a/b"
	 * looks for a field literally named "a/b".
	 */
	private <T> T parseJson(JsonNode fromValue, String valuePath, TypeReference<T> toValueTypeRef)
	{
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		DeserializationConfig newDeserializationConfig = objectMapper.getDeserializationConfig().with(MapperFeature.USE_BASE_TYPE_AS_DEFAULT_IMPL, true);
		objectMapper.setConfig(newDeserializationConfig);

		SerializationConfig newSerializationConfig = objectMapper.getSerializationConfig().with(MapperFeature.USE_BASE_TYPE_AS_DEFAULT_IMPL, true);
		objectMapper.setConfig(newSerializationConfig);
		
		JsonNode jsonNode = fromValue;
		if (StringUtils.isNotEmpty(valuePath))
		{
			jsonNode = jsonNode.path(valuePath);
		}

		return objectMapper.convertValue(jsonNode, toValueTypeRef);
	}
	
	/**
	 * For trees returned by doGetJson or doPostJson without a type, which are wrapped. It steps
	 * into responseMsg before applying valuePath.
	 */
	public <T> T parseResponseJson(JsonNode fromValue, String valuePath, TypeReference<T> toValueTypeRef)
	{
		JsonNode jsonNode = fromValue.path(NODE_RESPONSE_MESSAGE);
		
		return parseJson(jsonNode, valuePath, toValueTypeRef);
	}

	public <T> T parseResponseJson(JsonNode fromValue, TypeReference<T> toValueTypeRef)
	{
		return parseResponseJson(fromValue, null, toValueTypeRef);
	}

	public JsonNode doGetJson(String reqUrl, String authHeader) throws Exception
	{
		HttpURLConnection conn = getHttpConnectionGet(reqUrl, authHeader);
		return httpExecuteJson(conn);
	}

	public <T> T doGetJson(String reqUrl, String authHeader, TypeReference<T> toValueTypeRef) throws Exception
	{
		HttpURLConnection conn = getHttpConnectionGet(reqUrl, authHeader);
		return httpExecuteJson(conn, null, toValueTypeRef);
	}

	public <T> T doGetJson(String reqUrl, String authHeader, String valuePath, TypeReference<T> toValueTypeRef) throws Exception
	{
		HttpURLConnection conn = getHttpConnectionGet(reqUrl, authHeader);
		return httpExecuteJson(conn, valuePath, toValueTypeRef);
	}
	
	/**
	 * setDoOutput must come before getOutputStream. The body is sent as UTF-8, and closing the
	 * stream does not read the reply; the caller reads it through httpExecuteJson.
	 */
	private HttpURLConnection doHttpPost(String reqUrl, String authHeader, JsonNode jsonPostBody) throws Exception
	{
		HttpURLConnection conn = getHttpConnectionPost(reqUrl, authHeader);

		conn.setDoOutput(true);
		try (OutputStream os = conn.getOutputStream())
		{
			String jsonInputString = jsonPostBody.toString();
			byte[] input = jsonInputString.getBytes("utf-8");
			os.write(input, 0, input.length);
			os.flush();
		}
		
		return conn;
	}

	public JsonNode doPostJson(String reqUrl, String authHeader, JsonNode jsonPostBody) throws Exception
	{
		HttpURLConnection conn = doHttpPost(reqUrl, authHeader, jsonPostBody);
		return httpExecuteJson(conn);
	}
	
	public <T> T doPostJson(String reqUrl, String authHeader, JsonNode jsonPostBody, String valuePath, TypeReference<T> toValueTypeRef) throws Exception
	{
		HttpURLConnection conn = doHttpPost(reqUrl, authHeader, jsonPostBody);
		return httpExecuteJson(conn, valuePath, toValueTypeRef);
	}

	/**
	 * On 200, a body that is not JSON makes readTree throw. On any other status, the error stream
	 * may be absent, and in that case the result is null. The stream is closed in finally, so it
	 * is also closed when parsing fails.
	 */
	private JsonNode getHttpResponseJson(HttpURLConnection conn) throws Exception
	{
		ObjectMapper objectMapper = new ObjectMapper();
		InputStream inputStream = null;
		try
		{
			JsonNode response;
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				inputStream = conn.getInputStream();
				response = objectMapper.readTree(inputStream);
			}
			else
			{
				inputStream = conn.getErrorStream();
				response = null;
				if (inputStream != null)
				{
					try
					{
						response = objectMapper.readTree(inputStream);
					}
					catch (IOException e)
					{
						// a body that is not JSON leaves the response null
					}
				}
			}
			return response;
		}
		finally
		{
			Utils.closeIOStream(inputStream);
		}
	}
	
	/**
	 * A null body becomes an empty-string responseMsg, so the wrapper always has both fields.
	 */
	private JsonNode buildResponseJson(int responseCode, JsonNode response) throws Exception
	{
		ObjectMapper objectMapper = new ObjectMapper();
		ObjectNode jsonResponse = objectMapper.createObjectNode();
		jsonResponse.put(NODE_RESPONSE_CODE, responseCode);

		if (response == null)
		{
			jsonResponse.put(NODE_RESPONSE_MESSAGE, "");
		}
		else
		{
			jsonResponse.set(NODE_RESPONSE_MESSAGE, response);
		}
		return jsonResponse;
	}

	
	/**
	 * Reads the body as plain text, choosing the stream the same way as getHttpResponseJson. When
	 * there is no error stream, it returns "". The reader uses the platform default charset.
	 */
	String getResponseStringFromConn(HttpURLConnection conn) throws IOException 
	{
		InputStream inputStream = null;
		try
		{			
			BufferedReader reader;
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				inputStream = conn.getInputStream();					
				reader = new BufferedReader(new InputStreamReader(inputStream));
			}
			else
			{
				inputStream = conn.getErrorStream();
				if (inputStream == null)
				{
					return "";
				}
				reader = new BufferedReader(new InputStreamReader(inputStream));
			}

			StringBuilder stringBuilder = new StringBuilder();
			String line;
			// readLine drops the line breaks, so a body of "a\nb" comes back as "ab".
			while ((line = reader.readLine()) != null)
			{
				stringBuilder.append(line);
			}
			return stringBuilder.toString();
		}
		finally
		{
			Utils.closeIOStream(inputStream);
		}
	}
}
