/*
 * Escapes text per mode. PLAIN returns its input unchanged; HTML replaces only angle brackets, so
 * "a<b" becomes "a&lt;b".
 */
package app.core

enum class EscapeMode {
  
  PLAIN {
    
    public override fun escape(str: String): String {
      return str
    }
  }
,   
  HTML {
    
    public override fun escape(str: String): String {
      return str
          .replace("<", "&lt;").replace(">", "&gt;")
    }
  }
;
  
  abstract fun escape(str: String): String
}
