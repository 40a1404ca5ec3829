package com.gartavan.chat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class httpHandler
{
	String traducidos;
	String Traducido[];
	public String get(String url)
	{

		traducidos = "";
		// "error" is also returned when the page lacks the t0"> marker, because index 1 then
		// throws.
		String result = "error";
		
			HttpClient httpclient = null;
			try {
				httpclient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				HttpResponse resp  = httpclient.execute(httpGet);
				HttpEntity ent = resp.getEntity();
				// keep the text between the first t0"> and the following </div>
				Traducido = EntityUtils.toString(ent).split("t0\">")[1].split("</div>");
				traducidos = Traducido[0];
				result = traducidos;
				
			}catch (Exception e)
			{
				
			}finally
			{
				// each call makes its own client, so its connections are closed here
				if (httpclient != null) {
					httpclient.getConnectionManager().shutdown();
				}
			}
			
				return result;
			
			
		}
		
	}
