/*
 * Typed by GenericDAO to GrayQuest with Long keys, and also declares single-result lookups for six
 * other imported entity types. Each lookup finds its entity by an academy location id and a
 * String, so one DAO serves all seven types.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CcAvenuePayment;
import in.oblaro.academia.server.entity.DokuPayment;
import in.oblaro.academia.server.entity.GrayQuest;
import in.oblaro.academia.server.entity.IciciOrange;
import in.oblaro.academia.server.entity.IciciPayment;
import in.oblaro.academia.server.entity.MytmoneyPayment;
import in.oblaro.academia.server.entity.Paytm;

public interface GrayQuestDAO extends GenericDAO<GrayQuest, Long> {

	/**
	 * The String argument is unnamed here, so callers must check what each implementation matches
	 * it against.
	 */
	GrayQuest findByAcademyLocationId(Long academyLocationId, String string);

	Paytm findPaytmByAcademyLocationId(Long academyLocationId, String string);

	IciciPayment findIciciPaymentByAcademyLocationId(Long academyLocationId, String string);

	DokuPayment findDokuPaymentByAcademyLocationId(Long academyLocationId, String string);

	MytmoneyPayment findMytmoneyPaymentByAcademyLocationId(Long academyLocationId, String string);

	CcAvenuePayment findCcAvenuePaymentByAcademyLocationId(Long academyLocationId, String string);

	/**
	 * Only this lookup takes a third argument, a Long settings id, beyond the location id and
	 * String.
	 */
	IciciOrange findIciciOrangeByAcademyLocationId(Long academyLocationId, String string, Long iciciorangeSettingsId);
	
}
