package org.oblaro.tally.integration;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

// Stands in for org.oblaro.tally.integration (the Tally ERP export library, outside code that can't be had); written from its callers in 001.
// Sends ledgers or vouchers to a Tally server as "Import Data" XML envelopes over HTTP, keeping a
// copy of each request under filePath. Vouchers go one per request so that the numbers Tally
// accepted (CREATED or ALTERED, no ERRORS) can be returned.
public class ExportToTally {

    /** importType 1: ledger masters. */
    public static final int IMPORT_LEDGERS = 1;

    public List<String> exportVoucherToTally(String company, int importType, String filePath, String tallyURL,
            ArrayList<voucherData> vouchers, ArrayList<LedgerData> ledgers)
            throws JAXBException, ParserConfigurationException, SAXException, IOException {
        List<String> exported = new ArrayList<>();
        if (importType == IMPORT_LEDGERS || vouchers == null) {
            if (ledgers != null && !ledgers.isEmpty()) {
                TallyMesg message = new TallyMesg();
                message.setLEDGER(ledgers);
                send(envelope(company, "All Masters", message), filePath, tallyURL, "ledgers");
            }
            return exported;
        }
        for (voucherData voucher : vouchers) {
            TallyMesg message = new TallyMesg();
            ArrayList<voucherData> one = new ArrayList<>();
            one.add(voucher);
            message.setVOUCHER(one);
            if (send(envelope(company, "Vouchers", message), filePath, tallyURL, "voucher_" + voucher.getVOUCHERNUMBER())) {
                exported.add(voucher.getVOUCHERNUMBER());
            }
        }
        return exported;
    }

    private static TALLYMESSAGE envelope(String company, String reportName, TallyMesg message) {
        StaticVariables staticVariables = new StaticVariables();
        staticVariables.setSVCURRENTCOMPANY(company);
        RequestDesc requestDesc = new RequestDesc();
        requestDesc.setREPORTNAME(reportName);
        requestDesc.setSTATICVARAIBLES(staticVariables);
        RequestData requestData = new RequestData();
        requestData.setTALLYMESSAGE(message);
        ImportData importData = new ImportData();
        importData.setREQUESTDESC(requestDesc);
        importData.setREQUESTDATA(requestData);
        Body body = new Body();
        body.setIMPORTDATA(importData);
        Header header = new Header();
        header.setTALLYREQUEST("Import Data");
        TALLYMESSAGE envelope = new TALLYMESSAGE();
        envelope.setHEADER(header);
        envelope.setBODY(body);
        return envelope;
    }

    /** Posts the envelope; true when Tally created or altered something and reported no error. */
    private static boolean send(TALLYMESSAGE envelope, String filePath, String tallyURL, String name)
            throws JAXBException, ParserConfigurationException, SAXException, IOException {
        Marshaller marshaller = JAXBContext.newInstance(TALLYMESSAGE.class).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
        StringWriter xml = new StringWriter();
        marshaller.marshal(envelope, xml);
        byte[] request = xml.toString().getBytes(StandardCharsets.UTF_8);

        if (filePath != null) {
            File dir = new File(filePath);
            if (dir.isDirectory() || dir.mkdirs()) {
                String stamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
                Files.write(new File(dir, name.replaceAll("[^A-Za-z0-9_.-]", "_") + "_" + stamp + ".xml").toPath(), request);
            }
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(tallyURL).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request);
        }
        byte[] response;
        try (InputStream in = connection.getInputStream()) {
            response = in.readAllBytes();
        } finally {
            connection.disconnect();
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(response));
        return count(document, "CREATED") + count(document, "ALTERED") > 0 && count(document, "ERRORS") == 0;
    }

    private static int count(Document document, String tag) {
        NodeList nodes = document.getElementsByTagName(tag);
        int total = 0;
        for (int i = 0; i < nodes.getLength(); i++) {
            try {
                total += Integer.parseInt(nodes.item(i).getTextContent().trim());
            } catch (NumberFormatException e) {
                // not a count
            }
        }
        return total;
    }
}
