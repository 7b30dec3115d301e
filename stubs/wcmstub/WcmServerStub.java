/*
 * Stand-in for the WCM server, for tests and tries only: it is not the real server. It loads
 * channels and documents from a JSON data file (argument, default stubs/wcm-data.json), keeps
 * them in memory and answers web2frame's calls from them at the port of web2frame.properties.
 */
package wcmstub;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.*;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Answers HTTP calls under the path of the wcm.url setting from channel and document lists parsed
 * from a JSON file into static fields; start reloads that file on every call but creates the
 * server only once. handle sends answer's result as UTF-8 with status 200, or the exception
 * message with status 500. answer merges query and body parameters with names upper-cased, then
 * picks a branch by the path below the context; upload copies the raw body into a temp file in
 * UPLOAD_DIR and returns its name. find keeps records matching comma-separated parameter values,
 * and rows returns at most PAGESIZE records while NUM keeps the full count.
 */
public class WcmServerStub implements HttpHandler {

	public static final File UPLOAD_DIR = new File(System.getProperty("java.io.tmpdir"), "wcm-upload");

	private static HttpServer m_oServer = null;

	private static List m_lstChannels = null;

	private static List m_lstDocuments = null;

	public static void main(String[] _args) throws Exception {
		start(_args.length > 0 ? _args[0] : "stubs/wcm-data.json");
		System.out.println("WCM server stand-in listening at " + m_oServer.getAddress());
	}

	/**
	 * Loads the data file afresh; starts the server once.
	 */
	public static synchronized void start(String _sDataFile) throws Exception {
		Map oData = (Map) new JSONParser().parse(new InputStreamReader(new FileInputStream(_sDataFile), "UTF-8"));
		m_lstChannels = (List) oData.get("CHANNELS");
		m_lstDocuments = (List) oData.get("DOCUMENTS");
		if(m_oServer == null) {
			URL oUrl = new URL(ResourceBundle.getBundle("web2frame").getString("wcm.url"));
			m_oServer = HttpServer.create(new InetSocketAddress("localhost", oUrl.getPort()), 0);
			m_oServer.createContext(oUrl.getPath(), new WcmServerStub());
			m_oServer.start();
		}
	}

	public void handle(HttpExchange _oExchange) throws IOException {
		String sReply;
		int nStatus = 200;
		try {
			sReply = answer(_oExchange).toString();
		} catch (Exception e) {
			nStatus = 500;
			sReply = e.getMessage();
		}
		byte[] arReply = sReply.getBytes("UTF-8");
		_oExchange.sendResponseHeaders(nStatus, arReply.length);
		OutputStream oOut = _oExchange.getResponseBody();
		oOut.write(arReply);
		oOut.close();
	}

	private static synchronized Object answer(HttpExchange _oExchange) throws Exception {
		String sCall = _oExchange.getRequestURI().getPath().substring(_oExchange.getHttpContext().getPath().length());
		Map p = new HashMap();
		parse(_oExchange.getRequestURI().getRawQuery(), p);
		if(sCall.equals("/upload")) {
			UPLOAD_DIR.mkdirs();
			File oFile = File.createTempFile("W2F", "_" + p.get("FILENAME"), UPLOAD_DIR);
			Files.copy(_oExchange.getRequestBody(), oFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return oFile.getName();
		}
		Scanner oBody = new Scanner(_oExchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
		parse(oBody.hasNext() ? oBody.next() : null, p);
		switch (sCall) {
		case "/wcm6_document/query":
			return rows(find(m_lstDocuments, p, "CHANNELID", "DOCCHANNEL", "DOCSTATUS", "DOCSTATUS"), p, (String) p.get("SELECTFIELDS"), "Document");
		case "/wcm6_chnldoc/search":
			return rows(find(m_lstDocuments, p, "CHANNELIDS", "DOCCHANNEL", "DOCSTATUS", "DOCSTATUS"), p, p.get("SELECTFIELDS") + "," + p.get("DOCUMENTSELECTFIELDS"), "Document");
		case "/wcm6_document/delete":
			return delete(m_lstDocuments, p, "CHANNELID", "DOCCHANNEL", "OBJECTIDS", "DOCID");
		case "/wcm6_channel/query":
			return rows(find(m_lstChannels, p, "CHANNELID", "CHANNELID", "SITEID", "SITEID", "LOCALCHANNELID", "LOCALCHANNELID"), p, null, "Channel");
		case "/wcm6_channel/delete":
			return delete(m_lstChannels, p, "OBJECTIDS", "CHANNELID");
		case "/wcm6_channel/save":
			Map oChannel = new JSONObject();
			if(!p.containsKey("CHANNELID") || "0".equals(p.get("CHANNELID"))) {
				long nId = 0;
				for (Object o : m_lstChannels) {
					nId = Math.max(nId, ((Number) ((Map) o).get("CHANNELID")).longValue());
				}
				m_lstChannels.add(oChannel);
				p.put("CHANNELID", nId + 1);
			} else {
				List lstFound = find(m_lstChannels, p, "CHANNELID", "CHANNELID");
				if(lstFound.isEmpty()) {
					throw new IllegalArgumentException("No channel " + p.get("CHANNELID"));
				}
				oChannel = (Map) lstFound.get(0);
				p.put("CHANNELID", oChannel.get("CHANNELID"));
			}
			oChannel.putAll(p);
			return new JSONObject(Collections.singletonMap("CHANNELID", p.get("CHANNELID")));
		}
		throw new IllegalArgumentException("Unknown service or method: " + sCall);
	}

	/**
	 * Parameter names come in upper case.
	 */
	private static void parse(String _sQuery, Map _p) throws IOException {
		for (String sPair : _sQuery == null ? new String[0] : _sQuery.split("&")) {
			String[] arPair = sPair.split("=", 2);
			_p.put(URLDecoder.decode(arPair[0], "UTF-8").toUpperCase(), arPair.length > 1 ? URLDecoder.decode(arPair[1], "UTF-8") : "");
		}
	}

	/**
	 * The records whose field holds one of the comma-separated values of each parameter given;
	 * _arFilter pairs a parameter with a field.
	 */
	private static List find(List _lstRecords, Map _p, String... _arFilter) {
		List lstFound = new ArrayList();
		for (Object oRecord : _lstRecords) {
			boolean bMatch = true;
			for (int i = 0; i < _arFilter.length; i += 2) {
				Object oValues = _p.get(_arFilter[i]);
				bMatch &= oValues == null || ("," + oValues + ",").contains("," + ((Map) oRecord).get(_arFilter[i + 1]) + ",");
			}
			if(bMatch) {
				lstFound.add(oRecord);
			}
		}
		return lstFound;
	}

	private static Map delete(List _lstRecords, Map _p, String... _arFilter) {
		List lstFound = _p.get("OBJECTIDS") == null ? new ArrayList() : find(_lstRecords, _p, _arFilter);
		_lstRecords.removeAll(lstFound);
		return new JSONObject(Collections.singletonMap("NUM", lstFound.size()));
	}

	/**
	 * {"NAMES":{"NUM":total,"Name":[first PageSize records, only the fields in _sSelect]}}
	 */
	private static Map rows(List _lstFound, Map _p, String _sSelect, String _sName) {
		List lstRows = new ArrayList();
		int nMax = _p.get("PAGESIZE") == null ? _lstFound.size() : Integer.parseInt((String) _p.get("PAGESIZE"));
		for (int i = 0; i < _lstFound.size() && i < nMax; i++) {
			Map oRecord = (Map) _lstFound.get(i);
			Map oRow = new JSONObject();
			if(_sSelect == null) {
				oRow.putAll(oRecord);
			} else {
				for (String sField : _sSelect.toUpperCase().split(",")) {
					if(oRecord.containsKey(sField)) {
						oRow.put(sField, oRecord.get(sField));
					}
				}
			}
			lstRows.add(oRow);
		}
		Map oRows = new JSONObject();
		oRows.put("NUM", _lstFound.size());
		oRows.put(_sName, lstRows);
		Map oReply = new JSONObject();
		oReply.put(_sName.toUpperCase() + "S", oRows);
		return oReply;
	}
}
