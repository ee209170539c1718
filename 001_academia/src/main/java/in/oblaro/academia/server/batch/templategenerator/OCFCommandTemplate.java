/*
 * Builds a fixed comma-separated command line that ends with the given running number, writes it
 * through the inherited generatePropFile and returns that call's map. The two methods differ only
 * in the file name they pass.
 */
package in.oblaro.academia.server.batch.templategenerator;

import java.util.Date;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("oCFCommandTemplate")
public class OCFCommandTemplate extends PostGLSummarizationFTP {

    /**
     * postGlRunningNumber must not be null, since toString is called on it; it becomes the seventh
     * field of the line, followed by three N flags.
     */
    public Map<String, String> generate(String ftpPath, String ftpServer, String ftpPort, String username, String password, String fileBasePath, Map<String, Date> dateMap, Long postGlRunningNumber, String glFolderPath) {
        String content = "/oracle/apps/ess/financials/generalLedger/programs/common/,JournalImportLauncher,GlInterface,SUN ZA,SunStudent (FSG),300000008078004,"+postGlRunningNumber.toString()+",N,N,N";
        return generatePropFile("GlInterface", content, ftpPath, ftpServer, ftpPort, username, password, fileBasePath, dateMap, glFolderPath);
    }

    /**
     * Same content as generate, written under the name GlInterface_accountingP&G instead of
     * GlInterface.
     */
    public Map<String, String> generatePoetProp(String ftpPath, String ftpServer, String ftpPort, String username, String password, String fileBasePath, Map<String, Date> dateMap, Long postGlRunningNumber, String glFolderPath) {
        String content = "/oracle/apps/ess/financials/generalLedger/programs/common/,JournalImportLauncher,GlInterface,SUN ZA,SunStudent (FSG),300000008078004,"+postGlRunningNumber.toString()+",N,N,N";
        return generatePropFile("GlInterface_accountingP&G", content, ftpPath, ftpServer, ftpPort, username, password, fileBasePath, dateMap, glFolderPath);
    }
}
