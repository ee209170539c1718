/*
 * Sends SMS and OTP text messages through HTTP gateways chosen by the configured request URL. The
 * static sendsms entry point URL-encodes the message and builds a gateway-specific query string in
 * buildRequestUrl1. It then picks one of three transports by host fragment: a basic-auth JSON
 * POST, an OkHttp JSON POST with a token header, or a plain GET. Each transport returns the
 * gateway's raw reply text, which callers can test with isError. sendOtpOnMobileNumber generates a
 * six-digit code and returns it only after an HTTP 200 reply, while sendBulksms works from the
 * instance credential fields rather than a credentials object.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.model.SmsCredentialsForJobDTO;
import in.oblaro.academia.server.model.SendOTPByEmailOrSMSModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Date;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The static send paths keep no state between calls; only sendBulksms reads the instance fields.
 */
public class Gateway4SMSForJob {
	/**
	 * Logs under a named logger rather than the class name, so this output goes wherever that
	 * logger name is configured to write.
	 */
	private static final Logger debugLogger = LogManager.getLogger("SmsQueueListenerLogger");
	private static final String APPLICATION_JSON = "application/json";

	/**
	 * Unlike the DTO fields, which carry whole name=value pairs, username and password are raw
	 * values that sendBulksms places after its own parameter names.
	 */
	String username = "exampleco";
	String password = "PASSWORD_PLACEHOLDER";
	String api_password = "API_KEY_PLACEHOLDER";

	List<String> recepient;

	public static String sendsms(String recepient, SmsCredentialsForJobDTO smsCredentialsDTO, String message)
			throws Exception {

		// Encodes before the URL is built so the text is safe inside the query string. Both POST
		// branches decode it again because their bodies carry raw text.
		message = URLEncoder.encode(message);
		// The URL is built for every branch, but the second POST branch ignores it and posts to
		// its own path under the configured URL.
		String reqUrl = buildRequestUrl1(smsCredentialsDTO, recepient, message);
		String responcemessage = null;
		// Host fragments are tested against the configured URL and the first match wins; a URL
		// matching neither fragment is sent as a GET of the built query string.
		if (smsCredentialsDTO.getReqUrl().contains("iie.everlytic.net")) {
			message = URLDecoder.decode(message);
			responcemessage = sendHTTPPost(reqUrl, recepient, smsCredentialsDTO, message);
		} else if (smsCredentialsDTO.getReqUrl().contains("api.brandsms.vn")) {
			responcemessage = sendHTTPPostVGU(recepient, smsCredentialsDTO, URLDecoder.decode(message));
		} else {
			responcemessage = sendHTTPGet(reqUrl);
		}
		return responcemessage;
	}

	/**
	 * A reply counts as success only when the whole text parses as a long, so "12345" gives false
	 * while "alert_x" or "OK 12345" give true. A null reply throws NullPointerException at the
	 * first startsWith.
	 */
	public static boolean isError(String responcemessage) {
		if (responcemessage.startsWith("alert_") || responcemessage.startsWith("Invalid ")
				|| !isNumber(responcemessage)) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isNumber(String responcemessage) {
		try {
			// Long.valueOf accepts an optional sign, so "-5" counts as a number. An empty string
			// or a value outside the long range throws NumberFormatException and yields false.
			Long.valueOf(responcemessage);
			return true;
		} catch (NumberFormatException exp) {
			return false;
		}

	}

	public static void main(String args[]) throws IOException {
		sendOtpOnMobileNumber(null, null);
	}

	private static String buildRequestUrl1(SmsCredentialsForJobDTO smsCredentialsDTO, String recepient, String message) {
		String requestUrl = smsCredentialsDTO.getReqUrl();
		requestUrl = requestUrl + "?" + smsCredentialsDTO.getUsername() + "&" + smsCredentialsDTO.getPassword() + "&"
				+ smsCredentialsDTO.getSenderId();


		// The fragment checks run against the composed base string, not the bare URL, and only the
		// first match applies. When no fragment matches, the base string is used with no recipient
		// or message added.
		if (requestUrl.contains("gateway4sms")) {
			requestUrl = requestUrl + "&to=" + recepient + "&msg=" + message;
		} else if (requestUrl.contains("fortuneitsolution")) {
			requestUrl = requestUrl + "&msisdn=" + recepient + "&msg=" + message;
		} else if (requestUrl.contains("smsvendor")) {
			requestUrl = requestUrl + "&mobiles=" + recepient + "&sms=" + message;
		} else if (requestUrl.contains("smsport")) {
			requestUrl = requestUrl + "&to=" + recepient + "&message=" + message;

		} else if (requestUrl.contains("smslogin.oxyzen.in")) {
			// This branch and many later ones discard the base string and restart from the raw
			// URL, so only the fields they name appear. Here the api-password field alone supplies
			// the authentication pair.
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getApi_password() + "&numbers="
					+ recepient + "&message=" + message;
		} else if (requestUrl.contains("sms2000.edufruit.com")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getApi_password() + "&mobiles="
					+ recepient + "&message=" + message;
		} else if (requestUrl.contains("smsgatewayhub.com")) {
			// The parameters are joined with an ampersand and no question mark, so the configured
			// URL must already contain its own query string.
			requestUrl = smsCredentialsDTO.getReqUrl() + "&number=" + recepient + "&text=" + message;
		} else if (requestUrl.contains("smsjust.com")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "&" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&" + smsCredentialsDTO.getSenderId() + "&dest_mobileno="
					+ recepient + "&message=" + message;
		} else if (requestUrl.contains("sms.dotcomsandesh.net")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&" + smsCredentialsDTO.getSenderId() + "&to=" + recepient
					+ "&msg=" + message;
		} else if (requestUrl.contains("enterprise.smsgupshup.com")) {

			requestUrl = smsCredentialsDTO.getReqUrl() + "&send_to=" + recepient + "&msg=" + message
					+ "&msg_type=TEXT&" + smsCredentialsDTO.getUsername() + "&auth_scheme=plain&"
					+ smsCredentialsDTO.getPassword();

		} else if (requestUrl.contains("newsletters.iie-mail.com")) {
			// The configured URL is used unchanged, with no recipient or text; only the extra
			// parameters below can add to it.
			requestUrl = smsCredentialsDTO.getReqUrl();

		} else if (requestUrl.contains("getwaysms.com")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&" + smsCredentialsDTO.getSenderId() + "&msisdn=" + recepient
					+ "&msg=" + message + "&fl=0";

		} else if (requestUrl.contains("bulksmsservice.co.in")) {
			// The sender-id field follows the message directly with no separator, so it must begin
			// with an ampersand to form its own parameter.
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getApi_password() + "&numbers="
					+ recepient + "&route=2&message=" + message + smsCredentialsDTO.getSenderId();

		} else if (requestUrl.contains("bhashsms.com/api/sendmsg.php")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&" + smsCredentialsDTO.getSenderId() + "&phone=" + recepient
					+ "&text=" + message + "&";
		} else if (requestUrl.contains("203.0.113.10/send.aspx")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&" + smsCredentialsDTO.getSenderId() + "&numbers=" + recepient
					+ "&message=" + message + "&";
		} else if (requestUrl.contains("bulksms.2way.co.za")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&message=" + message + "&&msisdn=" + recepient;
		}
		
		else if (requestUrl.contains("bulksmsindia.mobi")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&" + smsCredentialsDTO.getSenderId() + "&mobileno="
					+ recepient + "&msgtext=" + message;
		} else if (requestUrl.contains("api.infobip.com")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&to=" + recepient + "&text=" + message;
		} else if (requestUrl.contains("merasandesh.com")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&" + smsCredentialsDTO.getSenderId() + "&message=" + message
					+ "&numbers=" + recepient;
		} else if (requestUrl.contains("sandesh.trendwale.com")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&mobiles=" + recepient + "&sms=" + message + "&"
					+ smsCredentialsDTO.getSenderId();
		} else if (requestUrl.contains("onlinebulksmslogin.com")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&to=" + recepient + "&message=" + message + "&"
					+ smsCredentialsDTO.getSenderId();
		} else if (requestUrl.contains("smsaastha.aasthabusiness.org")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&mobile=" + recepient + "&text=" + message + "&"
					+ smsCredentialsDTO.getSenderId();
		} else if (requestUrl.contains("bulkpush.mytoday.com")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&To=" + recepient + "&Text=" + message + "&"
					+ smsCredentialsDTO.getSenderId();

		} else if (requestUrl.contains("sms.smsmenow.in")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&mobiles=" + recepient + "&sms=" + message + "&"
					+ smsCredentialsDTO.getSenderId();

		} 

		else if (requestUrl.contains("203.0.113.11")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&to=" + recepient + "&msg=" + message + "&"
					+ smsCredentialsDTO.getSenderId();

		} else if (requestUrl.contains("subsms.obligr.com")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&numbers=" + recepient + "&message=" + message + "&"
					+ smsCredentialsDTO.getSenderId();
		} else if (requestUrl.contains("sms1.brandebuzz.in")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&to=" + recepient + "&msg=" + message + "&"
					+ smsCredentialsDTO.getSenderId();

		} else if (requestUrl.contains("sms.vendor-gateway.example")) {
			// The query starts with "?&", leaving an empty first parameter, and no credentials are
			// added apart from the sender-id pair.
			requestUrl = smsCredentialsDTO.getReqUrl() + "?&contacts=" + recepient + "&msg=" + message + "&"
					+ smsCredentialsDTO.getSenderId();

		} else if (requestUrl.contains("api.textlocal.in")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getApi_password() + "&numbers="
					+ recepient + "&message=" + message + "&" + smsCredentialsDTO.getSenderId();
		} else if (requestUrl.contains("sms.infisms.co.in")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&PhoneNumber=" + recepient + "&Text=" + message + "&"
					+ smsCredentialsDTO.getSenderId();
		} else if (requestUrl.contains("api.sendmode.co.za")) {
			// Username and password are joined with no separator, so the password field must carry
			// its own leading ampersand.
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername()
					+ smsCredentialsDTO.getPassword() + "&numto=" + recepient + "&data1=" + message;
		} else if (requestUrl.contains("api-mapper.clicksend.com")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&to=" + recepient + "&message=" + message;
		} 

		else if (requestUrl.contains("http://www.smsjust.com/sms/user/urlsms.php")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getUsername() + "&"
					+ smsCredentialsDTO.getPassword() + "&dest_mobileno=" + recepient + "&message=" + message + "&"
					+ smsCredentialsDTO.getSenderId();
		}else if (requestUrl.contains("api-alerts.kaleyra.com/v4/")) {
			requestUrl = smsCredentialsDTO.getReqUrl() + "?" + smsCredentialsDTO.getApi_password() + "&to="
					+ recepient + "&message=" + message + "&" + smsCredentialsDTO.getSenderId();
		}
		
		

		// Extra parameters are appended verbatim after every branch, including the fallback, so
		// they must start with an ampersand. For example, "&route=A" turns ...&senderId=s into
		// ...&senderId=s&route=A.
		if (smsCredentialsDTO.getExtraParams() != null && !smsCredentialsDTO.getExtraParams().equals(""))
			requestUrl = requestUrl + smsCredentialsDTO.getExtraParams();

		return requestUrl;

	}

	public String sendBulksms(String senderId, List<String> recipientList, String message) throws Exception {

		// Starting from null makes the first concatenation produce the text "null". An empty list
		// leaves the value null, and the substring call then throws NullPointerException.
		String targetList = null;
		for (String rec : recipientList) {
			targetList = targetList + rec + ",";
		}
		// strips the leading "null" and the trailing comma
		targetList = targetList.substring(4, targetList.length() - 1);
		// The endpoint is fixed, the credentials come from the instance fields and the priority is
		// always 1.
		String reqUrl = "http://bulksms.gateway4sms.com/pushsms.php?username=" + username + "&password=" + password
				+ "&sender=" + senderId + "&to=" + targetList + "&message=" + message + "&priority=1";
		URL url = new URL(reqUrl);
		HttpURLConnection uc = (HttpURLConnection) url.openConnection();
		InputStream is = uc.getInputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));

		String responcemessage;
		try {
			// Only the first line of the reply is read. An empty reply makes readLine return null,
			// and startsWith then throws NullPointerException.
			responcemessage = reader.readLine();
			// A reply starting with "alert_" is replaced by the fixed success text, and any other
			// reply is returned as received.
			if (responcemessage.startsWith("alert_")) {
				responcemessage = "Message Sent!";
			}
		} finally {
			reader.close();
		}
		return responcemessage;
	}

	public void getReports() throws IOException {
		URL url = new URL(
				"http://bulksms.gateway4sms.com/processes/exportexcelall.php?username=user01&sttime=1378837860&ettime=1379788140&detail=0&senderid=-1");
		HttpURLConnection uc = (HttpURLConnection) url.openConnection();
		InputStream is = uc.getInputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));

		reader.readLine();
		is.close();
	}

	public static String getDeliveryReports(String messageId) throws IOException {
		// The message id is appended as the last path segment of a fixed report URL and fetched
		// with a plain GET.
		String url = "http://sms2.gateway4sms.com/getdelivery/exampleco/PASSWORD_PLACEHOLDER/" + messageId;
		return sendHTTPGet(url);
	}

	public static String sendHTTPGet(String url) throws IOException {
		String USER_AGENT = "Mozilla/5.0";

		URL obj = new URL(url);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();

		// optional default is GET
		con.setRequestMethod("GET");

		// add request header
		con.setRequestProperty("User-Agent", USER_AGENT);

		// Asking for the response code sends the request, so the request method and headers must
		// be set before this call.
		int responseCode = con.getResponseCode();
		debugLogger.debug(" ############### GET SMSGateWay URL... :" + url);
		debugLogger.debug(" ############### SMSGateWay  Response Code :" + responseCode);

		// HttpURLConnection throws IOException from getInputStream when the status is 400 or
		// above, so error replies reach the caller as exceptions rather than text.
		BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
		String inputLine;
		StringBuilder response = new StringBuilder();

		// Lines are joined with no separator, so a reply spread over several lines comes back as
		// one run-on string.
		while ((inputLine = in1.readLine()) != null) {
			response.append(inputLine);
		}
		in1.close();

		return response.toString();
	}

	public static String sendHTTPPost(String url, String recepient, SmsCredentialsForJobDTO smsCredentialsDTO,
			String message) throws IOException {
		String USER_AGENT = "Mozilla/5.0";
		URL obj = new URL(url);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();

		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "application/json");
		con.setRequestProperty("User-Agent", USER_AGENT);
		// The basic-auth pair uses the api-password field, not the password field, joined to the
		// username with a colon.
		String authKey = smsCredentialsDTO.getUsername() + ":" + smsCredentialsDTO.getApi_password();
		// getBytes uses the platform default charset, so non-ASCII credentials encode according to
		// the host's settings.
		String encoded = DatatypeConverter.printBase64Binary(authKey.getBytes());
		String value = "Basic " + encoded;
		con.setRequestProperty("Authorization", value);

		JSONObject sendData = new JSONObject();
		// When put fails, the exception is only printed and the request still goes out with
		// whatever fields were added.
		try {
			sendData.put("message", message);
			sendData.put("mobile_number", recepient);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		// For POST only - START
		con.setDoOutput(true);
		// setDoOutput must be called before getOutputStream, or the connection refuses to open an
		// output stream. Closing the writer completes the body before the response code is read.
		OutputStreamWriter out = new OutputStreamWriter(con.getOutputStream());
		out.write(sendData.toString());
		out.flush();
		out.close();
		// For POST only - END

		int responseCode = con.getResponseCode();
		// The full URL is logged at debug level after the response code is known.
		debugLogger.debug(" ############### POST SMSGateWay URL... :" + url);
		debugLogger.debug(" ############### SMSGateWay  Response Code :" + responseCode);
		debugLogger.debug(" ############### SMSGateWay  Response msg :" + con.getResponseMessage());

		BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()));

		String inputLine;
		StringBuilder response = new StringBuilder();

		while ((inputLine = in1.readLine()) != null) {
			response.append(inputLine);
		}
		in1.close();

		return response.toString();
	}

	public static void main1(String[] args) throws Exception {
		// Shows the expected field format: each credential field carries its own parameter name,
		// and the extra parameters begin with an ampersand. The method builds this object and
		// sends nothing.
		SmsCredentialsForJobDTO smsCredentialsDTO = new SmsCredentialsForJobDTO();
		smsCredentialsDTO.setUsername("uname=exampleco");
		smsCredentialsDTO.setPassword("pwd=PASSWORD_PLACEHOLDER");
		smsCredentialsDTO.setSenderId("senderId=exampleco");
		smsCredentialsDTO.setExtraParams("&route=A");
		smsCredentialsDTO.setReqUrl("http://sms2.gateway4sms.com/sendsms");
	}

	public static String sendHTTPPostVGU(String recepient, SmsCredentialsForJobDTO smsCredentialsDTO, String message)
			throws IOException {
		// A new client is built on every call, so no connection pool is shared between sends.
		OkHttpClient client = new OkHttpClient().newBuilder().build();
		MediaType mediaType = MediaType.parse(APPLICATION_JSON);
		// The JSON is built by concatenation. A quote or backslash in the recipient or username
		// changes the document's structure; the message is quoted and escaped.
		RequestBody body = RequestBody.create(mediaType, "{\r\n" //
				+ " \"to\": \"" + recepient + "\",\r\n" //
				+ " \"from\": \"" + smsCredentialsDTO.getUsername() + "\",\r\n" //
				+ " \"message\": " + JSONObject.quote(message) + ",\r\n" //
				+ " \"scheduled\": \"\",\r\n" //
				+ " \"requestId\": \"\",\r\n" //
				+ " \"type\":   1,\r\n" //
				+ " \"packageCode\":\"1\",\r\n" //
				+ " \"orderCode\":\"\",\r\n" //
				+ " \"useUnicode\": 0\r\n" //
				+ "}");

		// The path /SendSMS is added to the configured URL. The api-password field goes into a
		// token header, and the username field becomes the JSON "from" value.
		Request request = new Request.Builder() //
				.url(smsCredentialsDTO.getReqUrl() + "/SendSMS") //
				.method("POST", body) //
				.addHeader("Content-Type", APPLICATION_JSON) //
				.addHeader("token", smsCredentialsDTO.getApi_password()) //
				.build();
		debugLogger.debug(" ############### SMSGateWay  Request Body created msg :");

		// try-with-resources closes the response, so the body must be read inside the block,
		// before the close.
		try (Response response = client.newCall(request).execute()) {
			debugLogger.debug(" ############### SMSGateWay  Response msg :" + response);
			// This returns the gateway's reply body.
			return response.body().string();
		}
	}

	public static String sendOtpOnMobileNumber(SendOTPByEmailOrSMSModel sendOTPByEmailOrSMSModel,
			SmsCredentialsForJobDTO smsCredentialsDTO) throws IOException {
		String message = "FAILURE";

		debugLogger.debug("Send OTP on mobile no: " + sendOTPByEmailOrSMSModel.getUserMobile());
		// nextInt(999999) returns 0 through 999998, and %06d pads it to six digits, so 4217
		// becomes "004217".
		String randomNumber = String.format("%06d", new SecureRandom().nextInt(999999));

		// Date.toString formats the time in the JVM's default time zone.
		String messageContent = "The OTP is " + randomNumber + " This OTP is generated at " + new Date()
				+ " and is valid for 15 minutes";
		OkHttpClient client = new OkHttpClient().newBuilder().build();
		String mobileNumber = sendOTPByEmailOrSMSModel.getUserMobile();
		MediaType mediaType = MediaType.parse(APPLICATION_JSON);
		// The body is name=value pairs joined with ampersands, with the phone number and text
		// inserted as given, and it is sent under the JSON media type.
		RequestBody body = RequestBody.create(mediaType,
				"is_primary=true&phone_number=" + mobileNumber + "&message=" + messageContent + "&message_type=OTP");
		// The api-password field is placed after "Basic " unchanged, so it must already hold the
		// encoded credential.
		Request request = new Request.Builder() //
				.url(smsCredentialsDTO.getReqUrl()) //
				.method("POST", body) //
				.addHeader("Content-Type", APPLICATION_JSON) //
				.addHeader("Authorization", "Basic " + smsCredentialsDTO.getApi_password()) //
				.build();
		try (Response response = client.newCall(request).execute()) {
			debugLogger.debug("Send OTP on mobile " + mobileNumber + " Response msg :" + response);
			// Only status 200 counts as sent; any other status, including other 2xx codes, leaves
			// the result as "FAILURE". Network errors are thrown as IOException instead.
			if (response != null && response.code() == 200) {
				message = randomNumber;
			}
		}
		// Callers get the generated code on success, so they must compare against the literal
		// "FAILURE" to spot a failed send.
		return message;

	}
}
