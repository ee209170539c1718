package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in server (port 8089): a Tally company's XML server (the "Import Data" envelopes ExportToTally posts to the
 * company address of the accounting year). Each VOUCHER (by its VOUCHERNUMBER) and LEDGER (by its NAME) is stored;
 * the answer counts them as CREATED or, when already there, ALTERED, and one without its number or name as an ERROR.
 * A GET answers what is stored, as XML.
 */
public class TallyHandler implements HttpHandler {

    /** "VOUCHER:number" / "LEDGER:name" -> the element as posted */
    private final Map<String, String> store = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        byte[] request = ex.getRequestBody().readAllBytes();
        if (ex.getRequestMethod().equals("GET")) {
            reply(ex, "<ENVELOPE>" + String.join("", store.values()) + "</ENVELOPE>");
            return;
        }
        int created = 0, altered = 0, errors = 0;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request));
            for (String[] kind : new String[][] {{"VOUCHER", "VOUCHERNUMBER"}, {"LEDGER", "NAME"}}) {
                NodeList records = document.getElementsByTagName(kind[0]);
                for (int i = 0; i < records.getLength(); i++) {
                    Element record = (Element) records.item(i);
                    NodeList key = record.getElementsByTagName(kind[1]);
                    String name = key.getLength() == 0 ? "" : key.item(0).getTextContent().trim();
                    if (name.isEmpty()) {
                        errors++;
                    } else if (store.put(kind[0] + ":" + name, text(record)) == null) {
                        created++;
                    } else {
                        altered++;
                    }
                }
            }
        } catch (Exception notXml) {
            errors++;
        }
        reply(ex, "<RESPONSE><CREATED>" + created + "</CREATED><ALTERED>" + altered + "</ALTERED><DELETED>0</DELETED>"
                + "<ERRORS>" + errors + "</ERRORS></RESPONSE>");
    }

    private static String text(Element element) throws Exception {
        StringWriter out = new StringWriter();
        javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        transformer.transform(new DOMSource(element), new StreamResult(out));
        return out.toString();
    }

    private static void reply(HttpExchange ex, String xml) throws IOException {
        StandInServer.send(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
    }
}
