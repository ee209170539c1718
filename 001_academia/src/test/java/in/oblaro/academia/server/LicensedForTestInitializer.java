package in.oblaro.academia.server;

import java.util.List;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

import in.oblaro.academia.common.wsentity.WSEntitlement;
import in.oblaro.academia.license.LicenseRestriction;
import in.oblaro.academia.server.service.EntitlementService;

/**
 * The tests' own setup to start behind the licence check: nothing shipped holds a licence, so the
 * licence check (EntitlementService: ApplicationBootLoader's loadEntitlementInfo at the start, the
 * validity checks of every login) refuses. ServerStartTest names this initializer
 * (globalInitializerClasses, a context parameter the shipped web.xml does not set); it puts
 * {@link LicensedForTest} in place of the "entitlementService" bean before any other bean is made.
 * It exists only on the test class path.
 */
public class LicensedForTestInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext> {

	@Override
	public void initialize(ConfigurableApplicationContext context) {
		context.addBeanFactoryPostProcessor(new BeanDefinitionRegistryPostProcessor() {

			@Override
			public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) throws BeansException {
				registry.registerBeanDefinition("entitlementService", new RootBeanDefinition(LicensedForTest.class));
			}

			@Override
			public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
			}
		});
	}

	/**
	 * Answers the licence checks that the start, the login and the creation of an academy or an
	 * academy location make as a valid licence would; the licence's reports and other limits are
	 * not part of these tests.
	 */
	public static class LicensedForTest implements EntitlementService {

		@Override
		public void loadEntitlementInfo() {
		}

		@Override
		public Boolean verifyApplicationValidityEntitlement() {
			return Boolean.TRUE;
		}

		@Override
		public Boolean verifyHostingValidityEntitlement() {
			return Boolean.TRUE;
		}

		@Override
		public Boolean verifyAMCValidityEntitlement() {
			return Boolean.TRUE;
		}

		@Override
		public Boolean validateApplicationExpiry() {
			return Boolean.TRUE;
		}

		@Override
		public void verifyAcademyCountEntitlement() {
		}

		@Override
		public void verifyAcademyLocationCountEntitlement(Long countToAdd) {
		}

		@Override
		public void verifyAcademyLocationCountEntitlement() {
		}

		@Override
		public void verifyTotalActiveStudentEntitlement() {
			throw notInTheseTests();
		}

		@Override
		public void verifyTotalActiveNonStudentUsersEntitlement() {
			throw notInTheseTests();
		}

		@Override
		public void verifyTotalActiveSystemUserCountEntitlement() {
			throw notInTheseTests();
		}

		@Override
		public Long getNoOfDaysForExpiryByValidityType(LicenseRestriction licenseRestriction) {
			throw notInTheseTests();
		}

		@Override
		public List<Map<String, String>> getNoOfDaysForExpiry() {
			throw notInTheseTests();
		}

		@Override
		public void sendMailForOblaroAcademiaLicense() {
			throw notInTheseTests();
		}

		@Override
		public WSEntitlement getLicenseDetailReportGrid() {
			throw notInTheseTests();
		}

		@Override
		public int verifyTotalActiveStudentCount() {
			throw notInTheseTests();
		}

		@Override
		public String verifyTotalActiveStudentEntitlementForReActivation(Long countToAdd) {
			throw notInTheseTests();
		}

		private static UnsupportedOperationException notInTheseTests() {
			return new UnsupportedOperationException("not part of the start tests' licence stand-in");
		}
	}
}
