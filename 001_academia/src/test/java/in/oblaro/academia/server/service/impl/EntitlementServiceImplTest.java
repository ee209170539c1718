package in.oblaro.academia.server.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.EntitlementDAO;
import in.oblaro.academia.server.entity.Entitlement;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

/**
 * The licence check the start runs (ApplicationBootLoader): loadEntitlementInfo with a fake
 * EntitlementDAO put into the field Spring would inject.
 */
public class EntitlementServiceImplTest {

	private final AtomicInteger lookups = new AtomicInteger();

	/** An EntitlementServiceImpl whose DAO answers every findEntitlement with the given row. */
	private EntitlementServiceImpl serviceAnswering(Entitlement row) throws Exception {
		EntitlementDAO dao = (EntitlementDAO) Proxy.newProxyInstance(EntitlementDAO.class.getClassLoader(),
				new Class<?>[] { EntitlementDAO.class }, (proxy, method, args) -> {
					if (method.getName().equals("findEntitlement")) {
						lookups.incrementAndGet();
						return row;
					}
					throw new UnsupportedOperationException(method.getName());
				});
		EntitlementServiceImpl service = new EntitlementServiceImpl();
		Field field = EntitlementServiceImpl.class.getDeclaredField("entitlementDAO");
		field.setAccessible(true);
		field.set(service, dao);
		return service;
	}

	private void assertLicenceRefused(EntitlementServiceImpl service) {
		try {
			service.loadEntitlementInfo();
			fail("a licence was loaded");
		} catch (AcademiaApplicationException e) {
			assertEquals(1, e.getMessages().size());
			assertEquals("fail_to_read_license_information", e.getMessages().get(0).getKey());
			assertEquals(ErrorCodeEnum.GENERIC_ERROR, e.getErrorCode());
		}
		assertEquals("the stored entitlement is read once", 1, lookups.get());
	}

	/** No stored entitlement row: the licence check refuses with fail_to_read_license_information. */
	@Test
	public void noEntitlementRowIsRefused() throws Exception {
		assertLicenceRefused(serviceAnswering(null));
	}

	/** A stored row that cannot be verified is refused the same way; no licence gets loaded. */
	@Test
	public void anUnverifiableEntitlementRowIsRefused() throws Exception {
		EntitlementServiceImpl service = serviceAnswering(new Entitlement());
		assertLicenceRefused(service);
		Field info = EntitlementServiceImpl.class.getDeclaredField("entitlementInfo");
		info.setAccessible(true);
		assertEquals("no licence is in force after the refusal", null, info.get(service));
	}
}
