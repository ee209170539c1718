/*
 * Service contract for XML imports: uploading a file for a paper set and master type, forcing a
 * run for a branch, listing imports per branch and unmarshalling stored import files.
 */
package in.oblaro.academia.server.service;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataMultiPart;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.server.entity.XMLImport;

import java.io.InputStream;
import java.util.List;

import javax.xml.bind.JAXBException;

public interface XMLImportService extends GenericService<XMLImport> {

    /**
     * Receives the upload both as a raw InputStream with its content disposition and as the whole
     * multipart body, plus explicit file name, year, branch and user ids.
     */
    WSFileResponse uploadXMLFile(InputStream fileInputStream, FormDataContentDisposition fileDetail, FormDataMultiPart multiPart, Long paperSetId, String masterType, String fileName, Long academicYearId, Long branchId, Long userId);

    Boolean forceRun(Long branchId, Long createdBy);

    List<XMLImport> getGridData(DataListCriteria dataListCriteria, Long branchId);

    /**
     * Redeclared from GenericService so callers get an XMLImport directly.
     */
    @Override
    XMLImport findById(Long imporId);

    /**
     * JAXBException is declared because unmarshalling failures reach the caller.
     */
    void unMarshalXMLImportFile() throws JAXBException;
}
