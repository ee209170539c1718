package in.oblaro.academia.server.dto.mapper;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.introspect.BasicBeanDescription;
import org.codehaus.jackson.map.ser.BeanPropertyWriter;
import org.codehaus.jackson.map.ser.BeanSerializerFactory;
import org.codehaus.jackson.map.ser.BeanSerializerModifier;
import org.hibernate.Hibernate;

/**
 * The JSON provider's mapper. Resources that answer an entity itself are written after the session has
 * closed: like UninitializedLazyFieldMapper for Dozer, it leaves out the references and collections that
 * Hibernate has not loaded, and a value that is being written above it (the other side of a loaded
 * two-way association) or is the bean itself (a user its own last updater), which would otherwise be written
 * again without end.
 */
public class UninitializedLazyFieldObjectMapper extends ObjectMapper {

	private static final ThreadLocal<Map<Object, Object>> BEANS_BEING_WRITTEN = ThreadLocal.withInitial(IdentityHashMap::new);

	public UninitializedLazyFieldObjectMapper() {
		super(BeanSerializerFactory.instance.withSerializerModifier(new BeanSerializerModifier() {
			@Override
			public List<BeanPropertyWriter> changeProperties(SerializationConfig config, BasicBeanDescription beanDesc,
					List<BeanPropertyWriter> beanProperties) {
				List<BeanPropertyWriter> writers = new ArrayList<>();
				for (BeanPropertyWriter writer : beanProperties) {
					writers.add(new LoadedPropertyWriter(writer));
				}
				return writers;
			}
		}));
	}

	private static final class LoadedPropertyWriter extends BeanPropertyWriter {

		LoadedPropertyWriter(BeanPropertyWriter base) {
			super(base);
		}

		LoadedPropertyWriter(BeanPropertyWriter base, JsonSerializer<Object> serializer) {
			super(base, serializer);
		}

		@Override
		public BeanPropertyWriter withSerializer(JsonSerializer<Object> serializer) {
			return new LoadedPropertyWriter(this, serializer);
		}

		@Override
		public void serializeAsField(Object bean, JsonGenerator jgen, SerializerProvider prov) throws Exception {
			Object value = get(bean);
			Map<Object, Object> beansBeingWritten = BEANS_BEING_WRITTEN.get();
			if (!Hibernate.isInitialized(value) || (value != null && (value == bean || beansBeingWritten.containsKey(value)))) {
				return;
			}
			boolean added = beansBeingWritten.put(bean, bean) == null;
			try {
				super.serializeAsField(bean, jgen, prov);
			} finally {
				if (added) {
					beansBeingWritten.remove(bean);
				}
			}
		}
	}
}
