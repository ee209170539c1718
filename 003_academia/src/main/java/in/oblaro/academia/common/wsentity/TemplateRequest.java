/*
 * Holds a request payload as plain nested beans. The outer object carries source, srcName,
 * destination and channel strings, plus a Template with an id and a list of params and a Message
 * with a type and a Document holding a filename and a link. No field has a default, so any part
 * left unset is null. The setters store the references they are given, so a params list passed in
 * is shared with the caller.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class TemplateRequest {

	private Template template;
	private Message message;
	private String source;
	private String srcName;
	private String destination;
	private String channel;
	
	public Template getTemplate() {
		return template;
	}

	public Message getMessage() {
		return message;
	}

	public String getSource() {
		return source;
	}

	public String getSrcName() {
		return srcName;
	}

	public String getDestination() {
		return destination;
	}

	public String getChannel() {
		return channel;
	}

	public void setTemplate(Template template) {
	    this.template = template;
	}
	
	public void setMessage(Message message) {
	    this.message = message;
	}
	
	public void setSource(String source) {
	    this.source = source;
	}
	
	public void setSrcName(String srcName) {
	    this.srcName = srcName;
	}
	
	public void setDestination(String destination) {
	    this.destination = destination;
	}
	
	public void setChannel(String channel) {
	    this.channel = channel;
	}
	
	/**
	 * Static nested, so it can be built without an outer TemplateRequest; params keeps the
	 * caller's order.
	 */
	public static class Template {
	    private String id;
	    private List<String> params;

		public String getId() {
			return id;
		}

		public List<String> getParams() {
			return params;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setParams(List<String> params) {
			this.params = params;
		}
	    
	}

	public static class Message {
	    private Document document;
	    private String type;
		
	    public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		/**
		 * Nested inside Message and reached only through its document field.
		 */
		public static class Document {
	        private String filename;
	        private String link;
	        
	        public String getFilename() {
				return filename;
			}

			public String getLink() {
				return link;
			}

			public void setFilename(String filename) {
				this.filename = filename;
			}

			public void setLink(String link) {
				this.link = link;
			}
	    }

	    public Document getDocument() {
			return document;
		}

		public void setDocument(Document document) {
			this.document = document;
		}
	}
	
}
