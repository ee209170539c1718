/*
 * Checks UnsatisfiedBeanFilter as a bean factory post-processor. The nested classes of this test
 * are scanned into a fresh context, the filter is added, and the context is refreshed. The test
 * then checks that getLeftOut maps each removed bean name to text naming what it lacked, and that
 * the beans whose needs are met still exist. Beans are removed in a chain, so a bean that needs a
 * removed bean is removed too.
 */
package in.oblaro.academia.server.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.beans.Introspector;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.AnnotationConfigUtils;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.util.ClassUtils;

/**
 * A scanned bean whose dependency no class provides is left out, then the beans that need it;
 * the others start. (The classes carry no @Component, so the server's own scan does not take them.)
 */
public class UnsatisfiedBeanFilterTest {

	/**
	 * No scanned class implements it, so every required injection of it is unmet.
	 */
	public interface NotInTheBuild {
	}

	public static class NeedsMissing {
		@Autowired
		private NotInTheBuild missing;
	}

	/**
	 * Its only need is NeedsMissing, so it is left out because NeedsMissing is, and its entry
	 * names NeedsMissing's class.
	 */
	public static class NeedsNeedsMissing {
		private final NeedsMissing needsMissing;

		public NeedsNeedsMissing(NeedsMissing needsMissing) {
			this.needsMissing = needsMissing;
		}
	}

	/**
	 * Any bean matches Object, but the qualifier asks for a name no bean has.
	 */
	public static class NeedsNamedBean {
		@Autowired
		@Qualifier("noSuchBean")
		private Object bean;
	}

	public static class NeedsMissingAndMakesABean {
		@Autowired
		private NotInTheBuild missing;

		@Bean
		public String madeByALeftOutBean() {
			return "made";
		}
	}

	/**
	 * Its required need is met, and the one marked required = false may stay unmet, so it starts.
	 */
	public static class Complete {
		@Autowired
		private Other other;
		@Autowired(required = false)
		private NotInTheBuild optional;
	}

	public static class Other {
	}

	/**
	 * Both the constructor argument and the setter argument are met, so it starts.
	 */
	public static class ByConstructorAndSetter {
		private Other fromSetter;

		public ByConstructorAndSetter(Other other) {
		}

		@Autowired
		public void setOther(Other other) {
			this.fromSetter = other;
		}
	}

	@Test
	public void beansThatNeedWhatIsMissingAreLeftOut() {
		GenericApplicationContext context = new GenericApplicationContext();
		// Without these processors, @Autowired and @Bean would be ignored by the context.
		AnnotationConfigUtils.registerAnnotationConfigProcessors(context);
		// Passing false turns off the default filters, so no @Component is needed; the include
		// filter takes only classes nested in this test.
		ClassPathBeanDefinitionScanner scanner = new ClassPathBeanDefinitionScanner(context, false);
		scanner.addIncludeFilter((reader, factory) -> reader.getClassMetadata().getClassName()
				.startsWith(UnsatisfiedBeanFilterTest.class.getName() + "$"));
		scanner.scan(getClass().getPackage().getName());
		UnsatisfiedBeanFilter filter = new UnsatisfiedBeanFilter();
		// Added before refresh, so it runs on the bean definitions before any bean is created.
		context.addBeanFactoryPostProcessor(filter);

		context.refresh();

		// Five names are expected: four scanned classes and the bean from the @Bean method.
		assertEquals(new HashSet<>(Arrays.asList(name(NeedsMissing.class), name(NeedsNeedsMissing.class),
				name(NeedsNamedBean.class), name(NeedsMissingAndMakesABean.class), "madeByALeftOutBean")),
				filter.getLeftOut().keySet());
		assertTrue(filter.getLeftOut().get(name(NeedsMissing.class)).contains(NotInTheBuild.class.getName()));
		assertTrue(filter.getLeftOut().get(name(NeedsNamedBean.class)).contains("noSuchBean"));
		assertTrue(filter.getLeftOut().get(name(NeedsNeedsMissing.class)).contains(NeedsMissing.class.getName()));
		assertTrue(context.containsBean(name(Complete.class)));
		assertTrue(context.containsBean(name(Other.class)));
		assertTrue(context.containsBean(name(ByConstructorAndSetter.class)));
		assertFalse(context.containsBean(name(NeedsMissing.class)));
		// a @Bean method of a bean left out goes with it
		assertFalse(context.containsBean("madeByALeftOutBean"));
		context.close();
	}

	/** The name the scanner gives a class without @Component. */
	private static String name(Class<?> type) {
		// The short name of a nested class uses a dot, so NeedsMissing becomes
		// "unsatisfiedBeanFilterTest.NeedsMissing".
		return Introspector.decapitalize(ClassUtils.getShortName(type));
	}
}
