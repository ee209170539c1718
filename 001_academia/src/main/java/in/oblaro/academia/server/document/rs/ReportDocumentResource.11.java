package in.oblaro.academia.server.document.rs;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdvanceFeeReportModel;
import in.oblaro.academia.server.model.ReceiptPaymentInstrumentModel;
import in.oblaro.academia.server.model.ReceiptPrintingDetailsModel;
import in.oblaro.academia.server.model.ReceiptPrintingModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.EnglishNumbersToWords;
import in.oblaro.academia.server.util.FigToWordConverterAmericanFormat;
import in.oblaro.academia.server.util.FigToWordsConverter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.io.FileUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/ReportDocumentResource")
public class ReportDocumentResource {
	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	@Context
	private HttpServletRequest request;

  @Autowired
  private PersonAddressService personAddressService;

  @Autowired
  private UserService userService;

  @Autowired
  private HardDeleteFilesService hardDeleteFilesService;

  @Autowired
  private AcademiaHelper academiaHelper;

  private Random randomFileNumber = new Random();

	// Exports the selected pending and settled receipts as a single PDF, or as a zip of PDFs when there are several.
	@POST
	@Path("/exportReceiptInZip")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportReceiptInZip(@FormParam("exportDocumentData") final String exportDocumentDataString)
      throws JsonParseException, JsonMappingException, IOException {


    ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
    Map<String, Object> paramsMap = exportDocumentData.getReportParams();
    Map<String, Object> map = new HashMap<>();
    String SettledReceiptId = (String) paramsMap.get("SettledReceiptId");
    String PendingReceiptId = (String) paramsMap.get("PendingReceiptId");
    List<Long> SettledReceiptIds = new ArrayList<>();
    List<Long> PendingReceiptIds = new ArrayList<>();
    if (SettledReceiptId != null && !SettledReceiptId.isEmpty()) {
      SettledReceiptIds = convertStringToList(SettledReceiptId);
    }
    if (PendingReceiptId != null && !PendingReceiptId.isEmpty()) {
      PendingReceiptIds = convertStringToList(PendingReceiptId);
    }
    List<SubReport> listForCommonReport = new ArrayList<>();
    List<ReceiptPrintingModel> listForSubReport = new ArrayList<>();
    String resourceDir = request.getServletContext().getRealPath("resources");
    List<String> fileLocationToZip = new ArrayList<>(0);
    List<String> fileNames = new ArrayList<>(0);
    List<ReceiptPrintingDetailsModel> listForSubReportSettlement = new ArrayList<>();
    SubReport subReport = new SubReport();
    if ((PendingReceiptIds != null) && (!PendingReceiptIds.isEmpty())) {
      List<ReceiptPrintingModel> receiptPrintingModels = receiptHeaderService.findAllReceiptPrinting(PendingReceiptIds);
      if(receiptPrintingModels.get(0).getProgramGroupId() != null){
        Long pgid = receiptPrintingModels.get(0).getProgramGroupId();
        paramsMap.put("programGroupId",pgid);
      }
      else if(receiptPrintingModels.get(0).getApplicantprogramgroupId() != null){
        Long pgid = receiptPrintingModels.get(0).getApplicantprogramgroupId();
        paramsMap.put("programGroupId",pgid);
      }

      for (ReceiptPrintingModel model : receiptPrintingModels) {
        List<RaiseBillType> raiseBillTypes = new ArrayList<>();
        raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
        raiseBillTypes.add(RaiseBillType.LATE_FEE);
        raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
        String s = "";
        List<AdvanceFeeReportModel> advanceFeeModel = receiptHeaderService.findAdvanceFeeReportForStudent(null, model.getStudentId(), s, s, raiseBillTypes, "true", null);
        if(advanceFeeModel.size() >0 ) {
          model.setAdvanceFeeAmount(advanceFeeModel.get(0).getAmount());
        }
        if(model.getVoucherMode().equals(VoucherMode.BANK.toString())) {
          model.setFirstInstrumentNumber(((ReceiptPaymentInstrumentModel) model.getReceiptPaymentInstrumentModels().get(0)).getInstrumentNo());
        }
        if (model.getReceiptAmount() != null) {
          String amount = String.format("%.2f", model.getReceiptAmount());
          model.setAmount(amount);
          if(!model.getCurrencyCode().equalsIgnoreCase("ZAR")&&!model.getCurrencyCode().equalsIgnoreCase("BWP"))
            model.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getReceiptAmount()));
          else
            model.setAmountInWords(EnglishNumbersToWords.figToWordConvertor(model.getReceiptAmount(),null));
        }
        model.setAmountInWordsForRands(model.getAmountInWords().replace("Only","Rands Only"));
        Map<Long, List<ReceiptPrintingModel>> hashmap = new HashMap<>();
        map.put("RECEIPT_HEADER_ID", model.getId());
        listForSubReport.add(model);
        for (ReceiptPrintingModel printModel : listForSubReport) {
          if (hashmap.get(printModel.getAcademyLocationId()) != null) {
            List<ReceiptPrintingModel> receiptPrintingModelsss = hashmap.get(printModel.getAcademyLocationId());
            receiptPrintingModelsss.add(printModel);
            hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
          } else {
            List<ReceiptPrintingModel> receiptPrintingModelsss = new ArrayList<>();
            receiptPrintingModelsss.add(printModel);
            hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
          }
        }
          if (PendingReceiptIds.size() + SettledReceiptIds.size() == 1 && PendingReceiptIds.size() == 1) {
            Iterator iterator = hashmap.entrySet().iterator();
            if (iterator.hasNext()) {
              Map.Entry<Long, List<ReceiptPrintingModel>> entry = (Map.Entry<Long, List<ReceiptPrintingModel>>) iterator.next();
            subReport.setReportList(entry.getValue());
            listForCommonReport.add(subReport);
            byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
            Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
            String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
            responseBuilder.header("Content-Disposition", filename);
            return responseBuilder.build();
            }
          }
        model.setAmountInWordsForRands(model.getAmountInWords().replace("Only","Rands Only"));
        map.put("RECEIPT_HEADER_ID", model.getId());
        listForSubReport.add(model);
        for (ReceiptPrintingModel printModel : listForSubReport) {
          if (hashmap.get(printModel.getAcademyLocationId()) != null) {
            List<ReceiptPrintingModel> receiptPrintingModelsss = hashmap.get(printModel.getAcademyLocationId());
            receiptPrintingModelsss.add(printModel);
            hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
          } else {
            List<ReceiptPrintingModel> receiptPrintingModelsss = new ArrayList<>();
            receiptPrintingModelsss.add(printModel);
            hashmap.put(printModel.getAcademyLocationId(), receiptPrintingModelsss);
          }
        }
          if (PendingReceiptIds.size() + SettledReceiptIds.size() == 1 && PendingReceiptIds.size() == 1) {
            Iterator iterator = hashmap.entrySet().iterator();
            if (iterator.hasNext()) {
              Map.Entry<Long, List<ReceiptPrintingModel>> entry = (Map.Entry<Long, List<ReceiptPrintingModel>>) iterator.next();
            subReport.setReportList(entry.getValue());
            listForCommonReport.add(subReport);
            byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
            Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
            String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
            responseBuilder.header("Content-Disposition", filename);
            return responseBuilder.build();
            }
          }
        listForSubReport.add(model);
        subReport.setReportList(listForSubReport);
        listForCommonReport.add(subReport);
        byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
        String filename = listForSubReport.get(0).getReceiptNo();
        String fileLocation = resourceDir + "/" + filename + ".pdf";
        File pdfTarget = resolveInResourceDir(resourceDir, fileLocation);
        fileNames.add(filename);
        fileLocationToZip.add(fileLocation);
        FileUtils.writeByteArrayToFile(pdfTarget, pdfFile);
        listForSubReportSettlement.clear();
        listForSubReport.clear();
        subReport.setReportList(null);
        listForCommonReport.clear();
      }
    }



    exportDocumentData.setCode("MANAGE_RECEIPT_SETTLEMENT_STUDENT_CODE");
    if ((SettledReceiptIds != null) && (!SettledReceiptIds.isEmpty())) {
    List<ReceiptPrintingDetailsModel> models =receiptHeaderService.findAllReceiptDetailsByReceiptIds(Boolean.TRUE, SettledReceiptIds);
      Map<Long, Double> receiptToTotalAmount = new HashMap<>(0);
      MultiMap receiptToModel = new MultiValueMap();
      User user = userService.findUsersByCode(exportDocumentData.getUserId());
      Set<Long> receiptIds = new HashSet<>(0);
		  /** to find out student address**/
      Set<Long> studentPersonIds = new HashSet<>();
      List<Long> studentPersonIdList = new ArrayList<>();
      Map<Long, PersonAddress> studentAddress = new HashMap<>();
      for (ReceiptPrintingDetailsModel model : models) {
        receiptToModel.put(model.getReceiptHeaderId(), model);
        receiptIds.add(model.getReceiptHeaderId());
        studentPersonIds.add(model.getStudentPersonId());
      }
		 studentPersonIdList.addAll(studentPersonIds);
      List<PersonAddress> personAddress = personAddressService
          .findPersonAddressByPersonIds(studentPersonIdList);
      for (PersonAddress studentPersonAddress : personAddress) {
        studentAddress.put(studentPersonAddress.getPerson().getId(), studentPersonAddress);
      }

      for (Long receiptId : receiptIds) {
        Long serialNumber = 0l;
        Double totalAmount = 0.0;
        List<ReceiptPrintingDetailsModel> receiptModels = (List<ReceiptPrintingDetailsModel>) receiptToModel
            .get(receiptId);
        for (ReceiptPrintingDetailsModel rpdm : receiptModels) {
          totalAmount = totalAmount + rpdm.getAdjustedAmount();
          rpdm.setSerialNumber(++serialNumber);
        }
        receiptToTotalAmount.put(receiptId, totalAmount);
      }
      String amount = "";
      String totalAmount = "";
      String accessableValue = "";
      String gstValue = "";
      String totalBillAmountValue = "";
      String feesPaidByValue = "";
      String excessFeesValue = "";
      String totalOutStandingValue = "";
      String billNos = "";
      Long mergeSerialNumber = 0l;
      int loopCounter = 0;
      for (ReceiptPrintingDetailsModel model : models) {
        if (user != null) {
          model.setUserName(user.getPrintName());
        }
        StringBuilder allFeeHeadName = new StringBuilder("");
        model.setModelsForParticularReceipt((List<ReceiptPrintingDetailsModel>) receiptToModel.get(model.getReceiptHeaderId()));

        model.setTotalReceiptAmount(receiptToTotalAmount.get(model.getReceiptHeaderId()));
        model.setFeeHeadModels((List<ReceiptPrintingDetailsModel>) receiptToModel.get(model.getReceiptHeaderId()));

        if (model.getReceiptStatus() != ReceiptStatus.SETTLED) {
          model.setTotalAdvanceAmount(model.getTotalCreatedReceiptAmount()
              - receiptToTotalAmount.get(model.getReceiptHeaderId()));
        }
        List<RaiseBillType> raiseBillTypes = new ArrayList<>();
        raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
        raiseBillTypes.add(RaiseBillType.LATE_FEE);
        raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
        String s = "";
        List<AdvanceFeeReportModel> advanceFeeModel = receiptHeaderService.findAdvanceFeeReportForStudent(null, model.getStudentId(), s, s, raiseBillTypes, "true", null);
        if(advanceFeeModel.size() >0 ) {
          model.setAdvanceFeeAmount(advanceFeeModel.get(0).getAmount());
        }
        if(model.getVoucherMode().equals(VoucherMode.BANK.toString())) {
          if(((ReceiptPaymentInstrumentModel) model.getReceiptPaymentInstruments().get(0)).getInstrumentNo()!=null)
          model.setFirstInstrumentNumber(((ReceiptPaymentInstrumentModel) model.getReceiptPaymentInstruments().get(0)).getInstrumentNo());
          else
            model.setFirstInstrumentNumber("");
        }
        String totalAmountInWords = FigToWordConverterAmericanFormat
            .convert(receiptToTotalAmount.get(model.getReceiptHeaderId()).longValue());
        model.setTotalAmountInFigureAmerican(totalAmountInWords);
        for (ReceiptPrintingDetailsModel detailsModel : (List<ReceiptPrintingDetailsModel>) receiptToModel
                .get(model.getReceiptHeaderId())) {
          allFeeHeadName.append(detailsModel.getFeeHeadName() + ", ");
        }
        if (allFeeHeadName != null && allFeeHeadName.length() > 2) {
          model.setAllFeeHeadName(allFeeHeadName.substring(0, allFeeHeadName.length() - 2));
        }
        if (model.getTotalAdjustedAmount() != null) {
          model.setAmountInWords(FigToWordsConverter.figToWordConvertor(receiptToTotalAmount.get(model.getReceiptHeaderId())));
        }
        totalAmount = String.format("%.2f", receiptToTotalAmount.get(model.getReceiptHeaderId()));
        model.setAmount(totalAmount);
        accessableValue = String.format("%.2f", receiptToTotalAmount.get(model.getReceiptHeaderId()) * 0.847457627);
        gstValue = String.format("%.2f", (receiptToTotalAmount.get(model.getReceiptHeaderId()) - receiptToTotalAmount.get(model.getReceiptHeaderId()) * 0.847457627) / 2);
        model.setAccessableValue(accessableValue);
        model.setGstValue(gstValue);
        amount = String.format("%.2f", model.getAdjustedAmount());
        model.setAmount(amount);
        model.setTotalAmount(receiptToTotalAmount.get(model.getReceiptHeaderId()).toString());
        totalBillAmountValue = String.format("%.2f", model.getTotalBillAmount());
        model.setTotalBillAmountValue(totalBillAmountValue);
        feesPaidByValue = String.format("%.2f", model.getFeesPaidBy());
        model.setFeesPaidByValue(feesPaidByValue);
        excessFeesValue = String.format("%.2f", model.getExcessFees());
        model.setExcessFeesValue(excessFeesValue);
        totalOutStandingValue = String.format("%.2f", model.getTotalOutStanding());
        model.setTotalOutStandingValue(totalOutStandingValue);
        listForSubReportSettlement.add(model);
        String feeHeadName = model.getFeeHeadName();
        String receiptNo = model.getReceiptNo();
        if (loopCounter == 0) {
          model.setMergeFeeHeadName(feeHeadName);
          model.setMergeAmount(Double.parseDouble(model.getAmount()));
        }
        boolean status = false;
        for (int j = 0; j < loopCounter; j++) {
          ReceiptPrintingDetailsModel modelTemp = models.get(j);
          if (modelTemp.getFeeHeadName().equals(feeHeadName) && modelTemp.getReceiptNo().equals(receiptNo)) {
            if (modelTemp.getMergeAmount() != null && model.getAmount() != null) {
              modelTemp.setMergeAmount(modelTemp.getMergeAmount() + Double.parseDouble(model.getAmount()));
              status = true;
            }
          }
        }
        if (status == false) {
          model.setMergeFeeHeadName(model.getFeeHeadName());
          model.setMergeAmount(Double.parseDouble(model.getAmount()));
        }
        if (model.getMergeFeeHeadName()!= null) {
          if (loopCounter > 0 && model.getReceiptNo().equals(models.get(loopCounter - 1).getReceiptNo())) {
            model.setMergeSerialNumber(++mergeSerialNumber);
          } else {
            mergeSerialNumber = 0l;
            model.setMergeSerialNumber(++mergeSerialNumber);
          }
        }
        loopCounter++;
          model.setCreateReceiptAmountInWords(FigToWordsConverter.figToWordConvertor(model.getTotalCreatedReceiptAmount()));

            map.put("RECEIPT_HEADER_ID", model.getReceiptHeaderId());

      }
      for (int i = 0; i < models.size(); i++) {
        ReceiptPrintingDetailsModel local = models.get(i);
        if (i == 5) {
          break;
        }
        if (billNos.isEmpty())
          billNos = local.getBillNo();
        else if (!billNos.contains(local.getBillNo()))
          billNos = billNos + ", " + local.getBillNo();
      }
      for (int i = 0; i < models.size(); i++) {
        ReceiptPrintingDetailsModel local = models.get(i);
        local.setBillNumbers(billNos);
      }
      Map<Long, List<ReceiptPrintingDetailsModel>> hashmap = new HashMap<>();
      for (ReceiptPrintingDetailsModel printModel : models) {
        if (hashmap.get(printModel.getReceiptHeaderId()) != null) {
          List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = hashmap.get(printModel.getReceiptHeaderId());
          receiptPrintingModelsss.add(printModel);
          hashmap.put(printModel.getReceiptHeaderId(), receiptPrintingModelsss);
        } else {
          List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = new ArrayList<>();
          receiptPrintingModelsss.add(printModel);
          hashmap.put(printModel.getReceiptHeaderId(), receiptPrintingModelsss);
        }
      }
      if (PendingReceiptIds.size() + SettledReceiptIds.size() == 1 && SettledReceiptIds.size() == 1) {
        Iterator iterator = hashmap.entrySet().iterator();
        if (iterator.hasNext()) {
          Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry = (Map.Entry<Long, List<ReceiptPrintingDetailsModel>>) iterator.next();
          subReport.setReportList(entry.getValue());
          listForCommonReport.add(subReport);
          byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
          Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
          String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
          responseBuilder.header("Content-Disposition", filename);
          return responseBuilder.build();
        }
      }

      for (Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry : hashmap.entrySet()) {
        subReport.setReportList(entry.getValue());
        listForCommonReport.add(subReport);
        byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
        String filename = entry.getValue().get(0).getReceiptNo();
        // a random number is appended to the receipt no in the file name
        int random = randomFileNumber.nextInt(999999);
        filename = filename+"_"+random;
        String fileLocation = resourceDir + "/" + filename + ".pdf";
        File pdfTarget = resolveInResourceDir(resourceDir, fileLocation);
        fileNames.add(filename);
        fileLocationToZip.add(fileLocation);
        FileUtils.writeByteArrayToFile(pdfTarget, pdfFile);
        listForSubReportSettlement.clear();
        listForSubReport.clear();
        subReport.setReportList(null);
        listForCommonReport.clear();
      }
    }
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
    byte[] bytes = new byte[8192];
    Response.ResponseBuilder responseBuilder = null;
    for (String fileName : fileNames) {
      getFileNameAndRead(resourceDir, zos, bytes, fileName);
    }
    zos.flush();
    baos.flush();
    zos.close();
    baos.close();
    List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
    for (String fileName : fileNames) {
      HardDeleteFiles hardDeleteFile = new HardDeleteFiles();

      if (fileName.equals("\t")) {
        hardDeleteFile.setFileName(fileName + ".txt");
      } else {
        hardDeleteFile.setFileName(fileName + ".pdf");
      }

      hardDeleteFile.setFilePath(resourceDir);
      hardDeleteFile.setModuleName("STUDENT");
      filesToDelete.add(hardDeleteFile);
    }
    hardDeleteFilesService.createAll(filesToDelete);
    responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
    StringBuffer sb = new StringBuffer();
    sb.append("attachment; filename=")
        .append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_")
            .replace("/", "-").replaceAll("[-+.^:,]", "_")).append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_")
            .replace("/", "-"))
        .append(".zip");
    String filenamez = sb.toString();
    responseBuilder.header("Content-Disposition", filenamez);
    return responseBuilder.build();

  }

  private File resolveInResourceDir(String resourceDir, String fileLocation) throws IOException {
    File base = new File(resourceDir).getCanonicalFile();
    File target = new File(fileLocation).getCanonicalFile();
    if (!target.toPath().startsWith(base.toPath())) {
      throw new IOException("Invalid receipt file name: " + fileLocation);
    }
    return target;
  }

	}
