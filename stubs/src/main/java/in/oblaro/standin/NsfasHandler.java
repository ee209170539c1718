package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in server (port 8089): NSFAS's XML checks (nsfas.url.statuscheck, applicationdatacheck, provfunding). What
 * NSFAS holds on a person is posted to a check's address as a list element of records (&lt;Persons&gt;&lt;Person&gt;,
 * &lt;Applications&gt;&lt;Application&gt;, &lt;ProvisionalFunding&gt;&lt;ProvisionallyFunded&gt;, each record
 * naming the person in an &lt;Identification&gt;); each record is stored with a new id. A request whose root ends in
 * "RQ" (NSFAS_StatusCheckRQ, ...) is a check: the answer, its root ending in "RS", holds &lt;Success&gt; and, in the
 * same list elements, the records stored at that address for the &lt;Identification&gt;s the request names.
 */
public class NsfasHandler implements HttpHandler {

    private static final AtomicLong IDS = new AtomicLong(1000);

    /** address -> stored records (each an element under its list element's name) */
    private final Map<String, List<Element>> store = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        List<Element> records = store.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
        try {
            byte[] bytes = ex.getRequestBody().readAllBytes();
            Document request = bytes.length == 0 ? null : DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(bytes));
            Document answer = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            String root = request == null ? "Stored" : request.getDocumentElement().getTagName();
            Set<String> asked = null;
            if (root.endsWith("RQ")) {
                asked = new HashSet<>();
                NodeList ids = request.getElementsByTagName("Identification");
                for (int i = 0; i < ids.getLength(); i++) asked.add(ids.item(i).getTextContent().trim());
                root = root.substring(0, root.length() - 2) + "RS";
            } else if (request != null) {
                NodeList children = request.getDocumentElement().getChildNodes();
                for (int i = 0; i < children.getLength(); i++) {
                    if (!(children.item(i) instanceof Element)) continue;
                    Element record = (Element) answer.importNode(children.item(i), true);
                    record.setAttribute("id", String.valueOf(IDS.incrementAndGet()));
                    record.setAttribute("list", root);
                    records.add(record);
                }
            }
            Element top = answer.createElement(root);
            answer.appendChild(top);
            Element success = answer.createElement("Success");
            success.setTextContent("true");
            top.appendChild(success);
            for (Element record : records) {
                if (asked != null && !names(record, asked)) continue;
                String list = record.getAttribute("list");
                Element into = null;
                for (Node n = top.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n.getNodeName().equals(list)) into = (Element) n;
                }
                if (into == null) top.appendChild(into = answer.createElement(list));
                Element copy = (Element) answer.importNode(record, true);
                copy.removeAttribute("list");
                into.appendChild(copy);
            }
            StringWriter xml = new StringWriter();
            javax.xml.transform.Transformer out = TransformerFactory.newInstance().newTransformer();
            out.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            out.transform(new DOMSource(answer), new StreamResult(xml));
            StandInServer.send(ex, 200, "application/xml", xml.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception notXml) {
            StandInServer.send(ex, 400, "text/plain", String.valueOf(notXml).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean names(Element record, Set<String> asked) {
        NodeList ids = record.getElementsByTagName("Identification");
        for (int i = 0; i < ids.getLength(); i++) {
            if (asked.contains(ids.item(i).getTextContent().trim())) return true;
        }
        return false;
    }
}
