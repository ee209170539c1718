/*
 * Lists unaccredited accommodation providers and, before returning them, rewrites each row's
 * mobile number into one contact string built from either the mobile or the landline parts. The
 * name and id lookups pass straight to the provider DAO inside read-only transactions. getBaseDAO
 * hands that same DAO to the ID-generating base service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSAccommodationProvider;
import in.oblaro.academia.server.dao.AccommodationProviderDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.AccommodationProvider;
import in.oblaro.academia.server.model.AccommodationProviderModel;
import in.oblaro.academia.server.service.AccommodationProviderService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("accommodationProviderService")
public class AccommodationProviderServiceImpl extends GenericIDGenServiceImpl<AccommodationProvider>
		implements AccommodationProviderService {

	@Autowired
	@Qualifier("accommodationProviderDAO")
	private AccommodationProviderDAO accommodationProviderDAO;

	AccommodationProviderServiceImpl() {
	}

	@Override
	public GenericIDGenDAO<AccommodationProvider, Long> getBaseDAO() {
		// Returns the injected provider DAO as the base class's DAO, so inherited operations act
		// on accommodation providers.
		return accommodationProviderDAO;
	}

	@Autowired
	protected DozerBeanMapper mapper;

	/**
	 * Read-only REQUIRED joins the caller's open transaction, or starts a read-only one for this
	 * query.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<AccommodationProviderModel> findAccommodationProviderUnaccredited() {
		List<AccommodationProviderModel> providerDetailList = accommodationProviderDAO
				.findAccommodationProviderUnaccredited();
		// A null DAO result is returned as null, and an empty list is returned empty.
		if (providerDetailList != null) {
			for (AccommodationProviderModel accomodationDetail : providerDetailList) {
				String mobileNo = null;
				// The mobile number takes priority over the landline: country "91" with mobile
				// "9876543210" gives "91-9876543210", and with no country code the mobile number
				// stays as it is.
				if (StringUtils.isNotEmpty(accomodationDetail.getMobileNo())) {
					mobileNo = StringUtils.isNotEmpty(accomodationDetail.getMobileCountryCode())
							? accomodationDetail.getMobileCountryCode() + "-" + accomodationDetail.getMobileNo()
							: accomodationDetail.getMobileNo();
				} else if (StringUtils.isNotEmpty(accomodationDetail.getPhoneNo())) {
					mobileNo = StringUtils.isNotEmpty(accomodationDetail.getPhoneCountryCode())
							? accomodationDetail.getPhoneCountryCode()
							: null;
					String phoneCode;
					if (StringUtils.isNotEmpty(accomodationDetail.getPhoneCountryCode())
							&& StringUtils.isNotEmpty(accomodationDetail.getPhoneAreaCode())) {
						phoneCode = accomodationDetail.getPhoneCountryCode() + "-"
								+ accomodationDetail.getPhoneAreaCode();
						mobileNo = phoneCode;
					} else {
						phoneCode = StringUtils.isNotEmpty(accomodationDetail.getPhoneAreaCode())
								? accomodationDetail.getPhoneAreaCode()
								: mobileNo;
					}
					// Here phoneCode holds "country-area", the area alone, the country alone, or
					// null, and it becomes the prefix before the phone number.
					mobileNo = phoneCode;
					mobileNo = StringUtils.isNotEmpty(mobileNo)
							? mobileNo + "-" + accomodationDetail.getPhoneNo()
							: accomodationDetail.getPhoneNo();
				}
				// When both mobile and phone are empty, the field is set to null.
				accomodationDetail.setMobileNo(mobileNo);
			}
		}
		return providerDetailList;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSAccommodationProvider> findAccommodationProviderByaccommodProviderName(
			String accommodProviderName) {
		return accommodationProviderDAO.findAccommodationProviderByaccommodProviderName(accommodProviderName);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<AccommodationProvider> findByIdList(List<Long> accomodationProviderList) {
		return accommodationProviderDAO.findAll(accomodationProviderList);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public AccommodationProvider findAccommodationByName(String accommodProviderName) {
		return accommodationProviderDAO.findAccommodationByName(accommodProviderName);
	}

}
