/*
 * Gathers settings for each supported payment gateway, one field per gateway, each typed by its
 * own WS class. When a gateway's field is null, no settings for it are carried here.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StandardPaymentGatewayModel {

	private WSFlywire flywire;
	private WSNetwork network;
	private WSStripe stripe;
	private WSDpoPaymentGateway dpo;
	/**
	 * The field named mpgs has type WSSeylanPaymentGateway, so its accessors are getMpgs and
	 * setMpgs rather than names that follow the type.
	 */
	private WSSeylanPaymentGateway mpgs;
	private WSPayU payU;
	private WSMips mips;
	private WSBSPPayGateway bsp;
	private WSJNCBPayGateway jncb;
	private WSPayDuniyaPaymentGateway payduniya;
	private WSAdityaBirlaPaymentGateway adityabirla;
	private WSPaygatePayGateway paygate;
	private WSAuthorizeDotNetPayGateway authorizeDotNet;
	private WSGrayQuest grayQuest;
	private WSPaytm paytm;
	private WSIciciPayment icici;
	private WSDokuPayment doku;
	private WSMytmoneyPayment mytmoney;
	private WSCcAvenuePayment ccavenue;
	private WSIciciOrange iciciorange;
}
