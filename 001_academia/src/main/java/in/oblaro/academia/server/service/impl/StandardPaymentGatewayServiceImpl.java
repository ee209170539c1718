/*
 * Checks which payment gateways are configured for an academy location and loads one gateway's
 * settings for the web-service layer. Gateway names come from standardPaymentGatewayDAO. Each name
 * is lowercased and routed through a switch to a gateway-specific DAO that looks up that gateway's
 * record for the location. The listing method keeps a name only when such a record exists. The
 * by-name method maps the record with Dozer into its web-service type and stores it in a
 * StandardPaymentGatewayModel. Both spellings of Authorize.Net are folded into the key
 * "authorizedotnet" first. The only shared state is the injected DAOs and mapper, so calls carry
 * no order dependency.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.StandardPaymentGatewayModel;
import in.oblaro.academia.common.wsentity.WSAdityaBirlaPaymentGateway;
import in.oblaro.academia.common.wsentity.WSAuthorizeDotNetPayGateway;
import in.oblaro.academia.common.wsentity.WSBSPPayGateway;
import in.oblaro.academia.common.wsentity.WSCcAvenuePayment;
import in.oblaro.academia.common.wsentity.WSCostCenter;
import in.oblaro.academia.common.wsentity.WSDokuPayment;
import in.oblaro.academia.common.wsentity.WSDpoPaymentGateway;
import in.oblaro.academia.common.wsentity.WSFlywire;
import in.oblaro.academia.common.wsentity.WSGrayQuest;
import in.oblaro.academia.common.wsentity.WSIciciOrange;
import in.oblaro.academia.common.wsentity.WSIciciPayment;
import in.oblaro.academia.common.wsentity.WSJNCBPayGateway;
import in.oblaro.academia.common.wsentity.WSMips;
import in.oblaro.academia.common.wsentity.WSMytmoneyPayment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNetwork;
import in.oblaro.academia.common.wsentity.WSPayDuniyaPaymentGateway;
import in.oblaro.academia.common.wsentity.WSPayU;
import in.oblaro.academia.common.wsentity.WSPaygatePayGateway;
import in.oblaro.academia.common.wsentity.WSPaytm;
import in.oblaro.academia.common.wsentity.WSSeylanPaymentGateway;
import in.oblaro.academia.common.wsentity.WSStandardPaymentGateway;
import in.oblaro.academia.common.wsentity.WSStripe;
import in.oblaro.academia.server.dao.AdityaBirlaPaymentGatewayDAO;
import in.oblaro.academia.server.dao.AuthorizeDotNetPayGatewayDAO;
import in.oblaro.academia.server.dao.BSPPayGatewayDAO;
import in.oblaro.academia.server.dao.DpoPaymentGatewayDAO;
import in.oblaro.academia.server.dao.FlywireDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GrayQuestDAO;
import in.oblaro.academia.server.dao.JNCBPayGatewayDAO;
import in.oblaro.academia.server.dao.MipsDAO;
import in.oblaro.academia.server.dao.NetworkDAO;
import in.oblaro.academia.server.dao.PayDuniyaPaymentGatewayDAO;
import in.oblaro.academia.server.dao.PayUDAO;
import in.oblaro.academia.server.dao.PaygatePayGatewayDAO;
import in.oblaro.academia.server.dao.SeylanPaymentGatewayDAO;
import in.oblaro.academia.server.dao.StandardPaymentGatewayDAO;
import in.oblaro.academia.server.dao.StripeDAO;
import in.oblaro.academia.server.entity.AdityaBirlaPaymentGateway;
import in.oblaro.academia.server.entity.AuthorizeDotNetPayGateway;
import in.oblaro.academia.server.entity.BSPPayGateway;
import in.oblaro.academia.server.entity.CcAvenuePayment;
import in.oblaro.academia.server.entity.DokuPayment;
import in.oblaro.academia.server.entity.DpoPaymentGateway;
import in.oblaro.academia.server.entity.Flywire;
import in.oblaro.academia.server.entity.GrayQuest;
import in.oblaro.academia.server.entity.IciciOrange;
import in.oblaro.academia.server.entity.IciciPayment;
import in.oblaro.academia.server.entity.JNCBPayGateway;
import in.oblaro.academia.server.entity.Mips;
import in.oblaro.academia.server.entity.MytmoneyPayment;
import in.oblaro.academia.server.entity.Network;
import in.oblaro.academia.server.entity.PayDuniyaPaymentGateway;
import in.oblaro.academia.server.entity.PayU;
import in.oblaro.academia.server.entity.PaygatePayGateway;
import in.oblaro.academia.server.entity.Paytm;
import in.oblaro.academia.server.entity.SeylanPaymentGateway;
import in.oblaro.academia.server.entity.StandardPaymentGateway;
import in.oblaro.academia.server.entity.Stripe;
import in.oblaro.academia.server.service.StandardPaymentGatewayService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean whose inherited generic CRUD runs against standardPaymentGatewayDAO, via
 * getBaseDAO. The query methods fan out to one DAO per gateway type; the Paytm, ICICI, Doku,
 * Mytmoney, CcAvenue and IciciOrange lookups all go through grayQuestDAO.
 */
@Service("standardPaymentGatewayService")
public class StandardPaymentGatewayServiceImpl extends GenericServiceImpl<StandardPaymentGateway>
		implements StandardPaymentGatewayService {
	
	/**
	 * Second accepted spelling of the Authorize.Net key, compared case-insensitively. Both methods
	 * therefore map "authorizeDotNet", "AUTHORIZEDOTNET" and "Authorize.Net" to the same switch
	 * case.
	 */
	private static final String AUTHORIZE_DOT_NET = "authorizeDotNet";
	/**
	 * Serves three roles: the base DAO for inherited generic operations, the source of active
	 * gateways for the listing method, and the source of active gateway names for the by-name
	 * lookup.
	 */
	@Autowired
	@Qualifier("standardPaymentGatewayDAO")
	private StandardPaymentGatewayDAO standardPaymentGatewayDAO;

	@Autowired
	private FlywireDAO flywireDAO;

	@Autowired
	private StripeDAO stripeDAO;

	@Autowired
	private NetworkDAO networkDAO;

	/**
	 * Dozer mapper that copies each gateway entity into its web-service counterpart. Its output's
	 * academy location is then overwritten with a name-value pair built by createAcademyLocation.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DpoPaymentGatewayDAO dpoPaymentGatewayDAO;

	@Autowired
	private SeylanPaymentGatewayDAO seylanPaymentGatewayDAO;

	@Autowired
	private PayUDAO payUDAO;

	@Autowired
	private MipsDAO mipsDAO;

	@Autowired
	private BSPPayGatewayDAO bspPayGatewayDAO;

	@Autowired
	private JNCBPayGatewayDAO jnbcPayGatewayDAO;

	@Autowired
	private AdityaBirlaPaymentGatewayDAO adityaBirlaPaymentGatewayDAO;
	
	@Autowired
	private PayDuniyaPaymentGatewayDAO payDuniyaPaymentGatewayDAO;
	
	@Autowired
	private PaygatePayGatewayDAO paygatePayGatewayDAO;
	
	@Autowired
	private AuthorizeDotNetPayGatewayDAO authorizeDotNetPayGatewayDAO;
	
	/**
	 * Besides GrayQuest, this DAO also answers the Paytm, ICICI, Doku, Mytmoney, CcAvenue and
	 * IciciOrange lookups. Changing its finder signatures affects all seven switch cases in both
	 * methods.
	 */
	@Autowired
	private GrayQuestDAO grayQuestDAO;
	
	/**
	 * Package-private constructor; Spring can still create the bean reflectively, but code outside
	 * this package cannot use new on it.
	 */
	StandardPaymentGatewayServiceImpl() {
		super();
	}

	/**
	 * Hands the generic service base class the DAO it must use for StandardPaymentGateway
	 * entities.
	 */
	@Override
	public GenericDAO<StandardPaymentGateway, Long> getBaseDAO() {
		return this.standardPaymentGatewayDAO;
	}

	/**
	 * Pure delegation inside a read-only transaction; REQUIRED joins a caller's transaction if one
	 * is open, otherwise it starts one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStandardPaymentGateway> findStandardPaymentGatewayByIds(List<Long> ids) {
		return standardPaymentGatewayDAO.findStandardPaymentGatewayByIds(ids);
	}

	/**
	 * Lists gateways with the given active flag, optionally narrowed to those that have a
	 * configuration record for academyLocationId. The narrowing issues one DAO query per gateway
	 * in the list, so the cost grows with the number of gateways.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStandardPaymentGateway> findAllIsActiveStatus(Boolean isActive, Long academyLocationId) {

		// The active-status filter is applied in the DAO. Location filtering happens below in
		// memory, one lookup per gateway.
		List<WSStandardPaymentGateway> standardPaymentGateway = standardPaymentGatewayDAO
				.findAllIsActiveStatus(isActive);

		// A null location means no narrowing: the DAO result is returned as is, including gateways
		// with no configuration anywhere.
		if (academyLocationId == null)
			return standardPaymentGateway;

		// Filtered output keeps the DAO's ordering, because forEach walks the source list in order
		// and only appends.
		List<WSStandardPaymentGateway> standardPaymentGatewayWithAL = new ArrayList<>();

		standardPaymentGateway.forEach(data -> {

			// Lowercasing before the switch makes the case labels case-insensitive; for example
			// "Stripe" becomes "stripe" and hits that case.
			String qry = data.getValue().toLowerCase(); 
			// qry is already lowercase here, so "Authorize.Net" arrives as "authorize.net" and is
			// rewritten to "authorizedotnet". "authorizedotnet" itself is rewritten to the same
			// value.
			if("Authorize.Net".equalsIgnoreCase(qry) || AUTHORIZE_DOT_NET.equalsIgnoreCase(qry)) {
				qry = "authorizedotnet";
			} 
			 
			// Each case asks only whether any record exists for the location. Currency-aware
			// finders receive null for the currency, while Flywire, DPO and JNCB finders take the
			// location alone.
			switch (qry) {
			case "flywire":
				Flywire flywire = flywireDAO.findByAcademyLocationId(academyLocationId);
				if (flywire != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "network":
				// The gateway is kept only when the lookup returns a non-null record; the record
				// itself is discarded.
				Network network = networkDAO.findByAcademyLocationId(academyLocationId, null);
				if (network != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "stripe":
				Stripe stripe = stripeDAO.findByAcademyLocationId(academyLocationId, null);
				if (stripe != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "dpo":
				DpoPaymentGateway dpo = dpoPaymentGatewayDAO.findByAcademyLocationId(academyLocationId);
				if (dpo != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "mpgs":
				SeylanPaymentGateway seylan = seylanPaymentGatewayDAO.findByAcademyLocationId(academyLocationId, null);
				if (seylan != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "payu":
				PayU payu = payUDAO.findByAcademyLocationId(academyLocationId, null);
				if (payu != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "mips":
				Mips mips = mipsDAO.findByAcademyLocationId(academyLocationId, null);
				if (mips != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "bsp":
				BSPPayGateway bspPayGateway = bspPayGatewayDAO.findByAcademyLocationId(academyLocationId, null);
				if (bspPayGateway != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "jncb":
				JNCBPayGateway jncb = jnbcPayGatewayDAO.findByAcademyLocationId(academyLocationId);
				if (jncb != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "paydunia":
				PayDuniyaPaymentGateway payDuniya = payDuniyaPaymentGatewayDAO
						.findByAcademyLocationId(academyLocationId, null);
				if (payDuniya != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "adityabirla":
				AdityaBirlaPaymentGateway adityaBirla = adityaBirlaPaymentGatewayDAO
						.findByAcademyLocationId(academyLocationId, null);
				if (adityaBirla != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "paygate":
				PaygatePayGateway paygatePayGateway = paygatePayGatewayDAO.findByAcademyLocationId(academyLocationId,
						null);
				if (paygatePayGateway != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "authorizedotnet":
				AuthorizeDotNetPayGateway authorizeDotNetPayGateway = authorizeDotNetPayGatewayDAO.findByAcademyLocationId(academyLocationId,
						null);
				if (authorizeDotNetPayGateway != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "grayquest":
				GrayQuest grayQuest = grayQuestDAO.findByAcademyLocationId(academyLocationId,null);
				if (grayQuest != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			// This and the following cases up to iciciorange use grayQuestDAO rather than a
			// gateway-specific DAO. The IciciOrange finder takes two nulls, for currency and cost
			// center.
			case "paytm": 
				Paytm paytm = grayQuestDAO.findPaytmByAcademyLocationId(academyLocationId, null);
				if (paytm != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "icici": 
				IciciPayment iciciPayment = grayQuestDAO.findIciciPaymentByAcademyLocationId(academyLocationId,null);
				if (iciciPayment != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "doku": 
				DokuPayment dokuPayment = grayQuestDAO.findDokuPaymentByAcademyLocationId(academyLocationId,null);
				if (dokuPayment != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "mytmoney" :
				MytmoneyPayment mytmoneyPayment = grayQuestDAO.findMytmoneyPaymentByAcademyLocationId(academyLocationId,null);
				if (mytmoneyPayment != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "ccavenue" :
				CcAvenuePayment ccAvenuePayment = grayQuestDAO.findCcAvenuePaymentByAcademyLocationId(academyLocationId,null);
				if (ccAvenuePayment != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			case "iciciorange" :
				IciciOrange iciciOrange = grayQuestDAO.findIciciOrangeByAcademyLocationId(academyLocationId,null,null);
				if (iciciOrange != null)
					standardPaymentGatewayWithAL.add(data);
				break;
			// A gateway whose name has no case is silently left out of the filtered list.
			default:
				break;
			}
		});
		// Can be empty when no gateway in the list has a record for the location.
		return standardPaymentGatewayWithAL;
	}

	/**
	 * Returns a model holding at most one populated gateway, the one named by qry, for the
	 * location and currency. It returns null when qry or the location is null, when the name is
	 * not an active gateway, or when the name has no case. For iciciorange it also returns null
	 * when no record is found.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StandardPaymentGatewayModel findStandardPaymentGatewayByName(String qry, Long academyLocationId,
			String currencyCode,Long costCenterId) {

		// Names of active gateways only; an inactive gateway's name fails the membership test
		// below, and the method returns null for it.
		List<String> paymentGatewayNames = standardPaymentGatewayDAO.findAllActiveGateway();
		// Lowercased copy so the membership test below is case-insensitive; for example "PayU" in
		// the table matches a qry of "payu".
		paymentGatewayNames = paymentGatewayNames.stream().map(data -> data.toLowerCase()).collect(Collectors.toList());

		// Both spellings of Authorize.Net are handled under one key
		if("Authorize.Net".equalsIgnoreCase(qry) || AUTHORIZE_DOT_NET.equalsIgnoreCase(qry)) {
			// Normalised before the null check below, so qry is never null after this rewrite.
			qry = "authorizedotnet";
			// The active list may store the dotted spelling; adding the folded key lets the
			// membership test pass. Example: list ["stripe", "authorize.net"] and qry
			// "Authorize.Net" give qry "authorizedotnet", the list gains "authorizedotnet", and
			// the check succeeds.
			if(paymentGatewayNames.contains("authorize.net")) {
				paymentGatewayNames.add("authorizedotnet");
			}
		}
		
		// The membership check and the switch below both lowercase qry, so a mixed-case name such
		// as "Stripe" matches its lowercase case.
		if (qry != null && academyLocationId != null && paymentGatewayNames.contains(qry.toLowerCase())) {

			// Created before the lookup, so a matched gateway with no record still yields this
			// empty model rather than null, except in the iciciorange case.
			StandardPaymentGatewayModel standardPaymentGatewayModel = new StandardPaymentGatewayModel();
			// Each case follows the same steps: find the record for location and currency, map it
			// with Dozer, replace its academy location with a name-value pair, and set the
			// matching model property. Flywire, DPO and JNCB ignore currencyCode.
			switch (qry.toLowerCase()) {
			case "flywire":
				// Flywire lookup is by location only, so currencyCode has no effect on which
				// record is returned.
				Flywire flywire = flywireDAO.findByAcademyLocationId(academyLocationId);
				if (flywire != null) {
					// Mapping produces a new WSFlywire; the entity returned by the DAO is not
					// stored in the model.
					WSFlywire wsFlywire = mapper.map(flywire, WSFlywire.class);
					// Must run after mapping, since it replaces whatever academy location Dozer
					// produced with an id and display-name pair taken from the entity.
					wsFlywire.setAcademyLocation(createAcademyLocation(flywire));
					standardPaymentGatewayModel.setFlywire(wsFlywire);
				}
				break;
			case "network":
				// The currency-aware finder can select a per-currency record for the same
				// location. A null currencyCode is passed through unchanged.
				Network network = networkDAO.findByAcademyLocationId(academyLocationId, currencyCode);
				if (network != null) {
					WSNetwork wsNetwork = mapper.map(network, WSNetwork.class);
					wsNetwork.setAcademyLocation(createAcademyLocation(network));
					standardPaymentGatewayModel.setNetwork(wsNetwork);
				}
				break;
			case "stripe":
				Stripe stripe = stripeDAO.findByAcademyLocationId(academyLocationId, currencyCode);
				if (stripe != null) {
					WSStripe wsStripe = mapper.map(stripe, WSStripe.class);
					wsStripe.setAcademyLocation(createAcademyLocation(stripe));
					standardPaymentGatewayModel.setStripe(wsStripe);
				}
				break;
			case "dpo":

				DpoPaymentGateway dpo = dpoPaymentGatewayDAO.findByAcademyLocationId(academyLocationId);
				if (dpo != null) {
					WSDpoPaymentGateway wsDpo = mapper.map(dpo, WSDpoPaymentGateway.class);
					wsDpo.setAcademyLocation(createAcademyLocation(dpo));
					standardPaymentGatewayModel.setDpo(wsDpo);
				}
				break;
			case "mpgs":
				SeylanPaymentGateway seylan = seylanPaymentGatewayDAO.findByAcademyLocationId(academyLocationId,
						currencyCode);
				if (seylan != null) {
					WSSeylanPaymentGateway wsSeylan = mapper.map(seylan, WSSeylanPaymentGateway.class);
					wsSeylan.setAcademyLocation(createAcademyLocation(seylan));
					standardPaymentGatewayModel.setMpgs(wsSeylan);
				}
				break;
			case "payu":
				PayU payu = payUDAO.findByAcademyLocationId(academyLocationId, currencyCode);
				if (payu != null) {
					WSPayU wsPayU = mapper.map(payu, WSPayU.class);
					wsPayU.setAcademyLocation(createAcademyLocation(payu));
					standardPaymentGatewayModel.setPayU(wsPayU);
				}
				break;
			case "mips":
				Mips mips = mipsDAO.findByAcademyLocationId(academyLocationId, currencyCode);
				if (mips != null) {
					WSMips wsMips = mapper.map(mips, WSMips.class);
					wsMips.setAcademyLocation(createAcademyLocation(mips));
					standardPaymentGatewayModel.setMips(wsMips);
				}
				break;

			case "bsp":
				BSPPayGateway bspPayGateway = bspPayGatewayDAO.findByAcademyLocationId(academyLocationId, currencyCode);
				if (bspPayGateway != null) {
					WSBSPPayGateway wsBSPPayGateway = mapper.map(bspPayGateway, WSBSPPayGateway.class);
					wsBSPPayGateway.setAcademyLocation(createAcademyLocation(bspPayGateway));
					standardPaymentGatewayModel.setBsp(wsBSPPayGateway);
				}
				break;
			case "jncb":
				JNCBPayGateway jncb = jnbcPayGatewayDAO.findByAcademyLocationId(academyLocationId);
				if (jncb != null) {
					WSJNCBPayGateway wsJNCBPayGateway = mapper.map(jncb, WSJNCBPayGateway.class);
					wsJNCBPayGateway.setAcademyLocation(createAcademyLocation(jncb));
					standardPaymentGatewayModel.setJncb(wsJNCBPayGateway);
				}
				break;
			case "paydunia":
				PayDuniyaPaymentGateway payDuniya = payDuniyaPaymentGatewayDAO
						.findByAcademyLocationId(academyLocationId, currencyCode);
				if (payDuniya != null) {
					WSPayDuniyaPaymentGateway wsPayDuniyaPaymentGateway = mapper.map(payDuniya,
							WSPayDuniyaPaymentGateway.class);
					wsPayDuniyaPaymentGateway.setAcademyLocation(createAcademyLocation(payDuniya));
					standardPaymentGatewayModel.setPayduniya(wsPayDuniyaPaymentGateway);
				}
				break;
			case "adityabirla":
				AdityaBirlaPaymentGateway adityaBirla = adityaBirlaPaymentGatewayDAO
						.findByAcademyLocationId(academyLocationId, currencyCode);
				if (adityaBirla != null) {
					WSAdityaBirlaPaymentGateway wsAdityaBirlaPaymentGateway = mapper.map(adityaBirla,
							WSAdityaBirlaPaymentGateway.class);
					wsAdityaBirlaPaymentGateway.setAcademyLocation(createAcademyLocation(adityaBirla));
					standardPaymentGatewayModel.setAdityabirla(wsAdityaBirlaPaymentGateway);
				}
				break;
			case "paygate":
				PaygatePayGateway paygatePayGateway = paygatePayGatewayDAO.findByAcademyLocationId(academyLocationId,
						currencyCode);
				if (paygatePayGateway != null) {
					WSPaygatePayGateway wsPaygatePayGateway = mapper.map(paygatePayGateway,
							WSPaygatePayGateway.class);
					wsPaygatePayGateway.setAcademyLocation(createAcademyLocation(paygatePayGateway));
					standardPaymentGatewayModel.setPaygate(wsPaygatePayGateway);
				}
				break;
			case "authorizedotnet":
				AuthorizeDotNetPayGateway authorizeDotNetPayGateway = authorizeDotNetPayGatewayDAO.findByAcademyLocationId(academyLocationId,
						currencyCode);
				if (authorizeDotNetPayGateway != null) {
					WSAuthorizeDotNetPayGateway wsAuthorizeDotNetPayGateway = mapper.map(authorizeDotNetPayGateway,
							WSAuthorizeDotNetPayGateway.class);
					wsAuthorizeDotNetPayGateway.setAcademyLocation(createAcademyLocation(authorizeDotNetPayGateway));
					standardPaymentGatewayModel.setAuthorizeDotNet(wsAuthorizeDotNetPayGateway);
				}
				break;
			case "grayquest":
				GrayQuest grayQuest = grayQuestDAO.findByAcademyLocationId(academyLocationId,
						currencyCode);
				if (grayQuest != null) {
					WSGrayQuest wsGrayQuest = mapper.map(grayQuest,
							WSGrayQuest.class);
					wsGrayQuest.setAcademyLocation(createAcademyLocation(grayQuest));
					standardPaymentGatewayModel.setGrayQuest(wsGrayQuest);
				}
				break;
			// The Paytm record is fetched through grayQuestDAO, but mapped into its own WSPaytm
			// type and stored in the paytm property.
			case "paytm": 
				Paytm paytm = grayQuestDAO.findPaytmByAcademyLocationId(academyLocationId,
						currencyCode);
				if (paytm != null) {
					WSPaytm wsPaytm = mapper.map(paytm,
							WSPaytm.class);
					wsPaytm.setAcademyLocation(createAcademyLocation(paytm));
					standardPaymentGatewayModel.setPaytm(wsPaytm);
				}
				break;
			case "icici": 
				IciciPayment iciciPayment = grayQuestDAO.findIciciPaymentByAcademyLocationId(academyLocationId,
						currencyCode);
				if (iciciPayment != null) {
					WSIciciPayment wsIciciPayment = mapper.map(iciciPayment,
							WSIciciPayment.class);
					wsIciciPayment.setAcademyLocation(createAcademyLocation(iciciPayment));
					standardPaymentGatewayModel.setIcici(wsIciciPayment);
				}
				break;
			case "doku": 
				DokuPayment dokuPayment = grayQuestDAO.findDokuPaymentByAcademyLocationId(academyLocationId,
						currencyCode);
				if (dokuPayment != null) {
					WSDokuPayment wsDokuPayment = mapper.map(dokuPayment,
							WSDokuPayment.class);
					wsDokuPayment.setAcademyLocation(createAcademyLocation(dokuPayment));
					standardPaymentGatewayModel.setDoku(wsDokuPayment);
				}
				break;
			case  "mytmoney":
				MytmoneyPayment mytmoneyPayment = grayQuestDAO.findMytmoneyPaymentByAcademyLocationId(academyLocationId,
						currencyCode);
				if(mytmoneyPayment != null) {
					WSMytmoneyPayment wsMytmoneyPayment = mapper.map(mytmoneyPayment,WSMytmoneyPayment.class);
					wsMytmoneyPayment.setAcademyLocation(createAcademyLocation(mytmoneyPayment));
					standardPaymentGatewayModel.setMytmoney(wsMytmoneyPayment);
				}
				break;
			case "ccavenue" :
				CcAvenuePayment ccAvenuePayment = grayQuestDAO.findCcAvenuePaymentByAcademyLocationId(academyLocationId,
						currencyCode);
				if(ccAvenuePayment != null) {
					WSCcAvenuePayment wsCcAvenuePayment = mapper.map(ccAvenuePayment,WSCcAvenuePayment.class);
					wsCcAvenuePayment.setAcademyLocation(createAcademyLocation(ccAvenuePayment));
					standardPaymentGatewayModel.setCcavenue(wsCcAvenuePayment);
				}
				break;
			// The only lookup that also filters by costCenterId and the only case that can turn a
			// missing record into a null result.
			case "iciciorange":
				IciciOrange iciciOrange = grayQuestDAO.findIciciOrangeByAcademyLocationId(academyLocationId,
						currencyCode,costCenterId);
				// Unlike the other cases, no record means null instead of an empty model.
				if(iciciOrange == null)
					return null;
				// The record is published only when it has a cost center. Otherwise the model is
				// returned with no gateway set.
				if(iciciOrange.getCostCenter() != null) {
					WSIciciOrange wsIciciOrange = mapper.map(iciciOrange,WSIciciOrange.class);
					wsIciciOrange.setAcademyLocation(createAcademyLocation(iciciOrange));
					wsIciciOrange.setCostCenter(createCostCenter(iciciOrange));
					standardPaymentGatewayModel.setIciciorange(wsIciciOrange);
				} else {
					iciciOrange.setCostCenter(null);
				}
				break;
			default:
				// Reached when qry is in the active list but has no case. The caller gets null, not
				// an empty model.
				return null;
			}
			// Reached for every case that breaks. Whether a gateway property is populated depends
			// on whether its lookup found a record.
			return standardPaymentGatewayModel;
		}
		// Covers a null qry, a null academyLocationId, or a name missing from the active list.
		return null;
	}

	/**
	 * Builds the id and display-name pair of the location that owns a gateway entity, by testing
	 * its runtime type against each supported gateway class. Each supported entity must have a
	 * non-null academy location, because getAcademyLocation() is dereferenced without a check.
	 */
	private WSNameValue createAcademyLocation(Object entity) {
		WSNameValue academyLocation = new WSNameValue();

		// The first matching instanceof branch wins. Every branch reads the same two fields, id
		// and display name, from the entity's academy location.
		if (entity instanceof Flywire) {
			academyLocation.setId(((Flywire) entity).getAcademyLocation().getId());
			academyLocation.setValue(((Flywire) entity).getAcademyLocation().getDisplayName());
		}
		else if (entity instanceof Network) {
			academyLocation.setId(((Network) entity).getAcademyLocation().getId());
			academyLocation.setValue(((Network) entity).getAcademyLocation().getDisplayName());
		}
		else if (entity instanceof Stripe) {
			academyLocation.setId(((Stripe) entity).getAcademyLocation().getId());
			academyLocation.setValue(((Stripe) entity).getAcademyLocation().getDisplayName());
		}
		else  if (entity instanceof DpoPaymentGateway) {
			academyLocation.setId(((DpoPaymentGateway) entity).getAcademyLocation().getId());
			academyLocation.setValue(((DpoPaymentGateway) entity).getAcademyLocation().getDisplayName());
		}
		else if (entity instanceof SeylanPaymentGateway) {
			academyLocation.setId(((SeylanPaymentGateway) entity).getAcademyLocation().getId());
			academyLocation.setValue(((SeylanPaymentGateway) entity).getAcademyLocation().getDisplayName());
		}
		else if (entity instanceof PayU) {
			academyLocation.setId(((PayU) entity).getAcademyLocation().getId());
			academyLocation.setValue(((PayU) entity).getAcademyLocation().getDisplayName());
		}
		else if (entity instanceof Mips) {
			academyLocation.setId(((Mips) entity).getAcademyLocation().getId());
			academyLocation.setValue(((Mips) entity).getAcademyLocation().getDisplayName());

		}
		else if (entity instanceof BSPPayGateway) {
			academyLocation.setId(((BSPPayGateway) entity).getAcademyLocation().getId());
			academyLocation.setValue(((BSPPayGateway) entity).getAcademyLocation().getDisplayName());
		}
		else if (entity instanceof JNCBPayGateway) {
			academyLocation.setId(((JNCBPayGateway) entity).getAcademyLocation().getId());
			academyLocation.setValue(((JNCBPayGateway) entity).getAcademyLocation().getDisplayName());
		}
		else if (entity instanceof PayDuniyaPaymentGateway) {
			academyLocation.setId(((PayDuniyaPaymentGateway) entity).getAcademyLocation().getId());
			academyLocation.setValue(((PayDuniyaPaymentGateway) entity).getAcademyLocation().getDisplayName());

		}
		else if (entity instanceof AdityaBirlaPaymentGateway) {
			academyLocation.setId(((AdityaBirlaPaymentGateway) entity).getAcademyLocation().getId());
			academyLocation.setValue(((AdityaBirlaPaymentGateway) entity).getAcademyLocation().getDisplayName());
		}
		else if(entity instanceof PaygatePayGateway) {
			academyLocation.setId(((PaygatePayGateway) entity).getAcademyLocation().getId());
			academyLocation.setValue(((PaygatePayGateway) entity).getAcademyLocation().getDisplayName());
		}
		else if(entity instanceof AuthorizeDotNetPayGateway) {
			academyLocation.setId(((AuthorizeDotNetPayGateway) entity).getAcademyLocation().getId());
			academyLocation.setValue(((AuthorizeDotNetPayGateway) entity).getAcademyLocation().getDisplayName());
		}
		else if(entity instanceof GrayQuest) {
			academyLocation.setId(((GrayQuest) entity).getAcademyLocation().getId());
			academyLocation.setValue(((GrayQuest) entity).getAcademyLocation().getDisplayName());
		}
		else if(entity instanceof Paytm) {
			academyLocation.setId(((Paytm) entity).getAcademyLocation().getId());
			academyLocation.setValue(((Paytm) entity).getAcademyLocation().getDisplayName());
		}
		else if(entity instanceof IciciPayment) {
			academyLocation.setId(((IciciPayment) entity).getAcademyLocation().getId());
			academyLocation.setValue(((IciciPayment) entity).getAcademyLocation().getDisplayName());
		}
		else if(entity instanceof DokuPayment) {
			academyLocation.setId(((DokuPayment) entity).getAcademyLocation().getId());
			academyLocation.setValue(((DokuPayment) entity).getAcademyLocation().getDisplayName());
		}
		else if(entity instanceof MytmoneyPayment) {
			academyLocation.setId(((MytmoneyPayment) entity).getAcademyLocation().getId());
			academyLocation.setValue(((MytmoneyPayment) entity).getAcademyLocation().getDisplayName());
		}
		else if(entity instanceof CcAvenuePayment) {
			academyLocation.setId(((CcAvenuePayment) entity).getAcademyLocation().getId());
			academyLocation.setValue(((CcAvenuePayment) entity).getAcademyLocation().getDisplayName());
		}
		else if(entity instanceof IciciOrange) {
			academyLocation.setId(((IciciOrange) entity).getAcademyLocation().getId());
			academyLocation.setValue(((IciciOrange) entity).getAcademyLocation().getDisplayName());
		}
		// For an object of any other type, no branch runs and the returned WSNameValue has no id
		// or value set.
		return academyLocation;
	}

	/**
	 * Builds the web-service cost center for an IciciOrange record from its cost center's id and
	 * value.
	 */
	private WSCostCenter createCostCenter(IciciOrange entity) {
		// Guards both a null record and a record without a cost center. The caller already checks
		// the cost center, so this guard matters only for other callers.
		if(entity != null && entity.getCostCenter() != null) {
			WSCostCenter wsCostCenter = new WSCostCenter();
			wsCostCenter.setId(entity.getCostCenter().getId());
			wsCostCenter.setValue(entity.getCostCenter().getValue());
			return wsCostCenter;
		}
		// Null signals that there is no cost center to expose.
		return null;
	}
}
