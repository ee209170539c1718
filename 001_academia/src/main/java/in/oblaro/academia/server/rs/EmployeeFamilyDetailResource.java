/*
 * Serves an employee's family-member records under /employeeFamilyDetail: create, update, soft
 * delete, lookups by person or by record id, and PDF and Excel exports. Lookups and writes convert
 * between wire objects and entities through the injected Dozer mapper. Both export endpoints parse
 * a JSON ExportDocumentData form field and load the person's family records. They then enrich each
 * row with a display name, a joined mobile number and a photo path, hand the rows to the report
 * template service, and return the bytes as a download attachment. Reads also accept the
 * COLLPOLLWSUSER authority; writes and exports need COREERP.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEmployeeFamilyDetail;
import in.oblaro.academia.common.wsentity.WSEmployeeFamilyDetailListModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.EmployeeFamilyDetail;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.EmployeeFamilyDetailService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/employeeFamilyDetail")
public class EmployeeFamilyDetailResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private EmployeeFamilyDetailService employeeFamilyDetailService;
    /**
     * Injected per request by JAX-RS; the PDF export uses it only to resolve the real path of the
     * web app's resources folder.
     */
    @Context
    private HttpServletRequest request;

    @Autowired
    private ReportTemplateService reportTemplateService;

    /**
     * Directory prefix joined to each stored photo file name when building report rows.
     */
    @Value("${document.constant.image.dir}")
    private String imageDir;

    @POST
    @Path("/create")
    @Consumes({
            MediaType.APPLICATION_JSON
    })
    @Produces({
            MediaType.APPLICATION_JSON
    })
   @PreAuthorize("hasAuthority('COREERP')")
    public Long create(WSEmployeeFamilyDetail wsEmployeeFamilyDetail) {
        // Mapped onto a new entity whose id, if any, comes from the request body.
        EmployeeFamilyDetail employeeFamilyDetail= mapper.map(wsEmployeeFamilyDetail,EmployeeFamilyDetail.class);
        return employeeFamilyDetailService.create(employeeFamilyDetail);

    }

    @POST
    @Path("/update")
    @Consumes({
            MediaType.APPLICATION_JSON
    })
    @Produces({
            MediaType.APPLICATION_JSON
    })
   @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSEmployeeFamilyDetail wsEmployeeFamilyDetail) {
        EmployeeFamilyDetail employeeFamilyDetail= mapper.map(wsEmployeeFamilyDetail,EmployeeFamilyDetail.class);
        employeeFamilyDetailService.update(employeeFamilyDetail);
        // Returns the id the client sent, not a value from the service, so a request without an id
        // returns null.
        return wsEmployeeFamilyDetail.getId();
    }


    @GET
    @Path("/findByPersonId")
    @Produces({
            MediaType.APPLICATION_JSON
    })
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('COLLPOLLWSUSER')")
    public List<WSEmployeeFamilyDetail> findByPerson(@ApiParam(value = "personId") @QueryParam("personId") Long personId) {
        // Records come back as the service returns them; the list is presized to match and mapped
        // one by one.
        List<EmployeeFamilyDetail> employeeFamilyDetails= employeeFamilyDetailService.findByPersonId(personId);
        List<WSEmployeeFamilyDetail> wsEmployeeFamilyDetail= new ArrayList<>(employeeFamilyDetails.size());
        for (EmployeeFamilyDetail employeeFamilyDetail:employeeFamilyDetails){
            WSEmployeeFamilyDetail wsEmployeeFamilyDetails=mapper.map(employeeFamilyDetail, WSEmployeeFamilyDetail.class);
            wsEmployeeFamilyDetail.add(wsEmployeeFamilyDetails);
        }
        return wsEmployeeFamilyDetail;
    }

    @DELETE
    @Path("/delete")
    @Consumes({
            MediaType.APPLICATION_JSON
    })
    @Produces({
            MediaType.APPLICATION_JSON
    })
   @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        // soft delete: the record is only flagged as deleted
        EmployeeFamilyDetail employeeFamilyDetailObj = employeeFamilyDetailService.findById(id);
        // The record is loaded first and only its flag changed, so an id with no record makes the
        // dereference fail before anything is written.
        employeeFamilyDetailObj.setIsDeleted(Boolean.TRUE);
        employeeFamilyDetailService.update(employeeFamilyDetailObj);
        return id;
    }

    @GET
    @Path("/findByFamilyDetailId")
    @Produces({
            MediaType.APPLICATION_JSON
    })
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('COLLPOLLWSUSER')")
    public WSEmployeeFamilyDetail findByFamilyDetailId(@QueryParam("id") Long id) {
        // Looked up by the record's own id, unlike findByPersonId, which returns every record for
        // a person.
        EmployeeFamilyDetail employeeFamilyDetails= employeeFamilyDetailService.findByFamilyDetailId(id);
        return mapper.map(employeeFamilyDetails,WSEmployeeFamilyDetail.class);
    }

    @POST
    @Path("/findPdfReportByPersonId")
    @Produces({"application/pdf"})
    @Consumes({"application/x-www-form-urlencoded"})
   @PreAuthorize("hasAuthority('COREERP')")
    public Response findPdfReportByPersonId(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
        // A fresh Jackson mapper reads the form field, separate from the Dozer mapper used for
        // entity conversion.
        ObjectMapper mapperRp = new ObjectMapper();
        ExportDocumentData exportDocumentData = mapperRp.readValue(exportDocumentDataString, ExportDocumentData.class);
        // The cast assumes the parsed personId value is an Integer, so any other type, or a
        // missing key, makes this line throw before any records are loaded.
        Long pid = Long.valueOf((Integer) exportDocumentData.getReportParams().get("personId"));
        // Passed empty to the PDF generator; no extra report parameters are added here.
        Map<String, Object> map = new HashMap<>();
        List<EmployeeFamilyDetail> employeeFamilyDetails= employeeFamilyDetailService.findByPersonId(pid);
        List<WSEmployeeFamilyDetailListModel> listForSubReport=new ArrayList<>();
        for (EmployeeFamilyDetail employeeFamilyDetail:employeeFamilyDetails){
            // The mapper fills the shared fields; the lines below overwrite or add the
            // display-only ones.
            WSEmployeeFamilyDetailListModel wsPersonRelationshipModel=mapper.map(employeeFamilyDetail,WSEmployeeFamilyDetailListModel.class);
            generateName(employeeFamilyDetail,wsPersonRelationshipModel);
            wsPersonRelationshipModel.setEmailId(employeeFamilyDetail.getEmailId());
            wsPersonRelationshipModel.getRelationship().getDisplayValue();
            // Copies the relationship's code value into its own field, so a row with no
            // relationship fails here.
            wsPersonRelationshipModel.setPersionRelationship(wsPersonRelationshipModel.getRelationship().getCodeValue());
            StringBuilder mobileNo=new StringBuilder();
            // Example: country code "44" and number "12345" give "44-12345"; a code alone gives
            // "44"; a number without a code gives an empty string.
            if (employeeFamilyDetail.getMobileCountryCode()!=null && employeeFamilyDetail.getMobileNumber()!=null){
                mobileNo.append(employeeFamilyDetail.getMobileCountryCode());
                mobileNo.append("-");
                mobileNo.append(employeeFamilyDetail.getMobileNumber());

            }
            else if(employeeFamilyDetail.getMobileCountryCode()!=null){
                mobileNo.append(employeeFamilyDetail.getMobileCountryCode());
            }
            wsPersonRelationshipModel.setMobileNumber(mobileNo.toString());
            // Stored photo names are resolved under imageDir; records without one fall back to the
            // bundled default avatar below.
            if (employeeFamilyDetail.getPhotoUrl()!=null) {
                wsPersonRelationshipModel.setPhotoUrl(imageDir+ File.separatorChar+employeeFamilyDetail.getPhotoUrl());
            } else {
                String avtarImage = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png";
                wsPersonRelationshipModel.setPhotoUrl(avtarImage);
            }
            listForSubReport.add(wsPersonRelationshipModel);
        }
        List<SubReport> listForCommonReport=new ArrayList<>();
        // All rows go into a single SubReport, which is the only entry in the list handed to the
        // PDF generator.
        SubReport subReport=new SubReport();
        String resourceDir = request.getServletContext().getRealPath("resources");
        subReport.setReportList(listForSubReport);
        listForCommonReport.add(subReport);
        // resourceDir and the empty map travel with the parsed request data into the template
        // service, which builds the PDF bytes.
        byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map,listForCommonReport);
        ResponseBuilder responseBuilder = Response.ok(pdfFile);
        // Example: userId 7 and report title "Family" give "attachment; filename=7_Family.pdf";
        // the title is inserted as is.
        String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    /**
     * Builds the row's print name as the salutation name, a space, then either the stored print
     * name or the joined given names.
     */
    private void generateName(EmployeeFamilyDetail personRelationship, WSEmployeeFamilyDetailListModel wsPersonRelationshipModel) {

        WSNameValue relatedPerson=new WSNameValue();
        relatedPerson.setId(relatedPerson.getId());
        // A stored print name, even an empty one, wins over the name parts.
        if (personRelationship.getPrintName()!=null){
            relatedPerson.setValue(personRelationship.getPrintName());
        }else {
            // Each blank part is skipped, and every part after the first is prefixed with a space.
            String printName="";
            if (!StringUtils.isBlank(personRelationship.getFirstName())) {
                printName = printName + personRelationship.getFirstName();
            }
            if (!StringUtils.isBlank(personRelationship.getMiddleName())) {
                printName = printName + " " + personRelationship.getMiddleName();
            }
            if (!StringUtils.isBlank(personRelationship.getLastName())) {
                printName = printName + " " + personRelationship.getLastName();
            }
            // Example: blank first name, middle "Ann", last "Lee" gives " Ann Lee", trimmed to
            // "Ann Lee"; all parts blank give "".
            relatedPerson.setValue(printName.trim());
        }
        // The salutation is dereferenced directly, so it must be set; with "Mr" and "Ann Lee" the
        // result is "Mr Ann Lee".
        wsPersonRelationshipModel.setPrintName(personRelationship.getSalutation().getSalutationName()+" "+relatedPerson.getValue());
    }


    @POST
    @Path("/findExcelReportByPersonId")
    @Produces({"application/vnd.ms-excel"})
    @Consumes({"application/x-www-form-urlencoded"})
   @PreAuthorize("hasAuthority('COREERP')")
    public Response findExcelReportByPersonId(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
        ObjectMapper mapperRp = new ObjectMapper();
        ExportDocumentData exportDocumentData = mapperRp.readValue(exportDocumentDataString, ExportDocumentData.class);
        // Same Integer-cast precondition on personId as the PDF export.
        Long pid = Long.valueOf((Integer) exportDocumentData.getReportParams().get("personId"));
        List<EmployeeFamilyDetail> employeeFamilyDetails= employeeFamilyDetailService.findByPersonId(pid);
        List<WSEmployeeFamilyDetailListModel> listForSubReport=new ArrayList<>();
        for (EmployeeFamilyDetail employeeFamilyDetail:employeeFamilyDetails){
            // Rows are built exactly as in the PDF export, so a change to one loop normally needs
            // the same change in the other.
            WSEmployeeFamilyDetailListModel wsPersonRelationshipModel=mapper.map(employeeFamilyDetail,WSEmployeeFamilyDetailListModel.class);
            generateName(employeeFamilyDetail,wsPersonRelationshipModel);
            wsPersonRelationshipModel.setEmailId(employeeFamilyDetail.getEmailId());
            wsPersonRelationshipModel.getRelationship().getDisplayValue();
            wsPersonRelationshipModel.setPersionRelationship(wsPersonRelationshipModel.getRelationship().getCodeValue());
            StringBuilder mobileNo=new StringBuilder();
            if (employeeFamilyDetail.getMobileCountryCode()!=null && employeeFamilyDetail.getMobileNumber()!=null){
                mobileNo.append(employeeFamilyDetail.getMobileCountryCode());
                mobileNo.append("-");
                mobileNo.append(employeeFamilyDetail.getMobileNumber());

            }
            else if(employeeFamilyDetail.getMobileCountryCode()!=null){
                mobileNo.append(employeeFamilyDetail.getMobileCountryCode());
            }
            wsPersonRelationshipModel.setMobileNumber(mobileNo.toString());
            if (employeeFamilyDetail.getPhotoUrl()!=null) {
                wsPersonRelationshipModel.setPhotoUrl(imageDir+ File.separatorChar+employeeFamilyDetail.getPhotoUrl());
            } else {
                String avtarImage = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png";
                wsPersonRelationshipModel.setPhotoUrl(avtarImage);
            }
            listForSubReport.add(wsPersonRelationshipModel);
        }
        // Unlike the PDF path, the rows go straight to the Excel generator without a SubReport
        // wrapper, and null fills the third argument.
        byte[] excelFile = reportTemplateService.generateXcelReport(exportDocumentData, listForSubReport,null);
        ResponseBuilder responseBuilder = Response.ok(excelFile);
        // Same attachment name pattern as the PDF export, ending in ".xls".
        String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".xls";
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }
}
