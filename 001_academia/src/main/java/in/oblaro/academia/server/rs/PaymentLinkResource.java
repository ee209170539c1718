/*
 * Exposes REST endpoints under /paymentLink that hand payment-link work to PaymentLinkService and,
 * for WhatsApp delivery, turn its packed text result into one templated message per student code.
 * The WhatsApp path runs in a fixed order: generate links for the bill IDs, parse the text into a
 * bill-keyed map, fetch contact rows from BillHeaderService, reduce those rows to the earliest due
 * date and to one row per code, then send. The parsing and grouping helpers are public, keep no
 * state and only read their arguments.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSPaymentLinkGenerationRequest;
import in.oblaro.academia.common.wsentity.WSPaymentLinkUpdateRequestModel;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.PaymentLinkService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.whatsapp.service.WhatsappMessageService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/paymentLink")
public class PaymentLinkResource {

	@Autowired
	private PaymentLinkService paymentLinkService;
	
	@Autowired
	private StandardMasterService standardMasterService;	
	
	@Autowired
	private BillHeaderService billHeaderService;
	    
	@Autowired
    private WhatsappMessageService whatsappMessageService;
	
	private static final Logger WHATSAPPMESSAGELOGGER = LogManager.getLogger("WhatsAppMessageLogger");
	
    @POST
    @Path("/create")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
	public String save(WSPaymentLinkGenerationRequest paymentLinkGenerationRequest) {
    	try {
    		String result;
    		// Boolean.TRUE.equals treats a null flag as false, so a request without isForApplicant
    		// takes the student branch instead of failing on unboxing.
    		Boolean isForApplicant = Boolean.TRUE.equals(paymentLinkGenerationRequest.getIsForApplicant());
    		if (isForApplicant) {
    			// Both branches pass false as the third argument, which the WhatsApp endpoint sets
    			// to true; the generated text goes back to the caller unchanged.
    			result = paymentLinkService.generatePaymentLinkForApplicant(paymentLinkGenerationRequest.getApplicationUrl(), paymentLinkGenerationRequest.getBillIds(), false);
    		} else {
    			result = paymentLinkService.generatePaymentLink(paymentLinkGenerationRequest.getApplicationUrl(), paymentLinkGenerationRequest.getBillIds(), false);
    		}

    		return result;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return "FAILURE";
    }
    
    /**
     * This API works with both Applicant ID and Student ID.
     * If Applicant ID is specified, it ignores the Student ID.
     * 
     * @param id		Transaction ID
     * @param studentId Student ID
     * @param applicantId Applicant ID
     */
    @GET
    @Consumes({MediaType.APPLICATION_JSON})
    @Path("/studentTransactionPaymentLink")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Object studentPaymentTransactionPaymentLink(
            @QueryParam("id") String id,
            @QueryParam("studentId") String studentId,
            @QueryParam("applicantId") String applicantId) throws IOException {

        // An empty applicantId counts as absent, so a request with "applicantId=" falls through to
        // the student lookup with studentId.
        if (applicantId != null && !applicantId.isEmpty()) {
        	return paymentLinkService.applicantPaymentTransactionPaymentLink(id, applicantId);
        } else {
        	return paymentLinkService.studentPaymentTransactionPaymentLink(id, studentId);
        }
    }    
    
    /**
     * Update the end date of the payment link
     */
    @POST
    @Path("/updatePaymentLinkExpire")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public void updatePaymentLinkExpire(WSPaymentLinkUpdateRequestModel wSPaymentLinkUpdateRequestModel) {
        // Only the link ID and transaction ID are forwarded, and the response body is empty.
        paymentLinkService.updatePaymentLinkExpire(wSPaymentLinkUpdateRequestModel.getPaymentLinkId(), wSPaymentLinkUpdateRequestModel.getTxnId());
	}
    
    
    @GET
    @Path("/sendWhatsappMsgForPayment")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
	public String sendWhatsappMsgForPayment(@QueryParam("applicationUrl") String applicationUrl,
			@QueryParam("billIds") String billIds)
	{
    	try {
    		// The flag is compared case-insensitively, so "TRUE" also passes; any other value
    		// returns INVALID_CONFIG before any link is generated.
    		if(!CommonPropertiesLoader.getInstance().getProperty("whatsapp.integration.isactive").equalsIgnoreCase("true")) {
    			return "INVALID_CONFIG";
    		} else {
				// The same ID list drives both link generation and the contact lookup, so the bill
				// IDs in the link text and in the contact rows come from one source.
				List<Long> billIdList = Arrays.asList(DAOUtil.toLongArray(billIds));
				String generatedPaymentLinks = paymentLinkService.generatePaymentLink(applicationUrl, billIdList, true);
				
				Map<Long, String> cleanStringAndExtractUrl = cleanStringAndExtractUrl(generatedPaymentLinks);
				List<NameValueModel> dataForWhatsapp = billHeaderService.getDataForWhatsapp(billIdList);
				Map<String, Date> studentCodeToLowestdueDateMap = getStudentCodeToEarliestDueDate(dataForWhatsapp);	
				
				// Collapsing to one row per code means a student with several bills gets a single
				// message, while the due date still comes from the earliest of all that student's
				// rows.
				List<NameValueModel> uniqueDataByCode = getUniqueDataByCode(dataForWhatsapp);
								
				uniqueDataByCode.stream().forEach(data -> {
					String paymentLinkAndAmount = cleanStringAndExtractUrl.get(data.getSecondId());
					String[] parts = paymentLinkAndAmount.split("\\#\\#\\#\\#\\#");
					String amount = parts[0];
					String paymentLink = parts[1];
					String appUrl = "";
					try {
						URL url1 = new URL(applicationUrl);
						appUrl = url1.getProtocol() + "://" + url1.getHost() + "/";
					} catch (MalformedURLException e1) {
						e1.printStackTrace();
					}
					paymentLink = paymentLink.replace(appUrl, "");
					// The pincode field supplies the dialling prefix here; every '+' is removed,
					// so "+91" followed by the mobile number "9876543210" yields the destination
					// "919876543210".
					if(data.getPincode() != null && data.getPincode().startsWith("+")) {
						data.setPincode(data.getPincode().replace("+", ""));
					}
					String destNumber = data.getPincode() + data.getMobileNumber();
					// The template parameters are positional: code, print name, amount, due date,
					// academy name, link, all sent under the template name "INVOICE".
					List<String> paramList = new ArrayList<>();
					paramList.add(data.getCode());
					paramList.add(data.getPrintName());
					paramList.add(amount);
					Date dueDate = studentCodeToLowestdueDateMap.get(data.getCode());
					// A missing due date is sent as an empty string, so the parameter count stays
					// at six.
					String formattedDueDate = "";
					if (dueDate != null) {
						try {
							SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
							formattedDueDate = outputFormat.format(dueDate);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					paramList.add(formattedDueDate);
					paramList.add(data.getAcademyName());
					paramList.add(paymentLink);
					whatsappMessageService.sendMessageToWhatsappUsingTemplateWithoutDoc(destNumber, paramList, data.getAcademyLocationId(), "INVOICE");
				});
				// "SUCCESS" is returned once the loop ends; the result of each send is not
				// checked.
				return "SUCCESS";
    		}
    	}catch (Exception e) {
			e.printStackTrace();
		}
    	return "FAILUER";
	}
    
    /**
     * Rows are keyed by code, and the merge function keeps the first row met. For codes A, B, A
     * the result holds the first A row and the B row. The order follows the HashMap, not the
     * input.
     */
    public List<NameValueModel> getUniqueDataByCode(List<NameValueModel> dataForWhatsapp) {
        return new ArrayList<>(dataForWhatsapp.stream()
                .collect(Collectors.toMap(
                    NameValueModel::getCode,
                    model -> model,
                    (existing, replacement) -> existing // Keep the existing one
                ))
                .values());
    }
	
	
	/**
	 * The input is a list of entries split on '|', each shaped "billId$$$$$value".
	 * "12$$$$$500#####linkA|13$$$$$300#####linkB" gives {12 → "500#####linkA", 13 →
	 * "300#####linkB"}. An entry that does not split into exactly two pieces is dropped, a
	 * repeated bill ID keeps the later value, and a non-numeric ID throws NumberFormatException.
	 */
	public Map<Long, String> cleanStringAndExtractUrl(String paymentLink) {
        List<String> parts = Arrays.asList(paymentLink.split("\\|"));
        Map<Long, String> resultMap = new HashMap<>();

        for (String part : parts) {
            String[] keyValue = part.split("\\$\\$\\$\\$\\$");
            if (keyValue.length == 2) {
                Long key = Long.parseLong(keyValue[0]);
                String value = keyValue[1];
                resultMap.put(key, value);
            }
        }
        return resultMap;
    }
	
	/**
	 * For each code the merge function keeps the earlier tillDate, so rows with d1 before d2 map
	 * to d1; if the two dates are equal, the later row's date is kept.
	 */
	public Map<String, Date> getStudentCodeToEarliestDueDate(List<NameValueModel> dataForWhatsapp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dataForWhatsapp.stream()
                .collect(Collectors.toMap(
                    NameValueModel::getCode,
                    NameValueModel::getTillDate,
                    (existingDate, newDate) -> {
                        try {
                            Date existing = existingDate;
                            Date newD = newDate;
                            return existing.before(newD) ? existingDate : newDate;
                        } catch (Exception e) {
                            throw new RuntimeException("Invalid date format", e);
                        }
                    }
                ));
    }	
	
}
