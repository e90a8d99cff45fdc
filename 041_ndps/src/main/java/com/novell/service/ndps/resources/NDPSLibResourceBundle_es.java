/*
 * Supplies Spanish text for the NDPS library's messages as a ListResourceBundle keyed by the same
 * code and symbolic strings as the German bundle. ResourceBundle.getBundle chooses it for Spanish
 * locales by its _es suffix. A lookup for any key not listed here falls back to the parent bundle
 * in the chain.
 */
package com.novell.service.ndps.resources;

import java.util.ListResourceBundle;

/**
 * Spanish messages for the NDPS library.
 */
public class NDPSLibResourceBundle_es extends ListResourceBundle {
  /**
   * ListResourceBundle calls this once, when it first needs the entries, and copies the pairs into
   * its lookup map. A null key or value, or a row that is not key then value, makes that first
   * lookup fail.
   */
  public Object[][] getContents() {
    // Returns the static array itself, not a copy.
    return contents;
  }

  static final Object[][] contents = {
    {"90005", "No se ha encontrado la tarea"},
    {"B0002", "El objeto ya existe"},
    {"B0003", "El objeto requerido no existe"},
    {"B0005", "El Gestor NDPS, el agente impresora NDPS o el intermediario de NDPS no funciona"},
    {"C0006", "Fallo al asociar con el agente impresora"},
    {"D0002", "ID desconocida de objeto."},
    {"D0006", "No es posible abrir el archivo Oidname.msg"},
    {"D0007", "No es posible abrir el archivo Oidmsg.idx"},
    {"D0008", "No es posible abrir el archivo Monoid.idx"},
    {"D000A", "Se desconoce o no se reconoce el valor del contexto de idioma"},
    {"F0001", "El objeto requerido no existe"},
    {"F0003", "El objeto ya existe"},
    {"110002", "El archivo INF tiene una longitud cero"},
    {"110003", "El gestor de recursos no está habilitado"},
    {"110007", "El archivo INF contiene una sintaxis inesperada"},
    {"110008", "La vía no contiene archivos INF válidos"},
    {"ERROR_CATEGORY", "Categoría del error de la biblioteca NDPS: "},
    {"OTHER_ERROR", "Otro error: "},
    {"1000004", "Error de E/S estándar: "},
    {"100000A", "Error de Windows:"},
    {"ERROR_TYPE_SECURITY", "Error de seguridad:"},
    {"ERROR_TYPE_SERVICE", "Error del servicio:"},
    {"ERROR_TYPE_ACCESS", "Error de acceso:"},
    {"ERROR_TYPE_SELECTION", "Error de selección:"},
    {"ERROR_TYPE_DOCUMENT_ACCESS", "Error de acceso al documento:"},
    {"ERROR_TYPE_ATTRIBUTE", "Error de atributo:"},
    {"ERROR_TYPE_UPDATE", "Error de actualización:"},
    {"SECURITY_RIGHTS", "Derechos insuficientes"},
    {"SECURITY_CREDENTIALS", "Credencial no válida"},
    {"SERVICE_SERVER_UNAVAILABLE", "El Gestor NDPS, el agente impresora NDPS o el intermediario de NDPS no funciona"},
    {"SERVICE_RESOURCE_LIMIT", "Se ha alcanzado el límite de recursos"},
    {"SERVICE_UNCLASS_SERVER_ERR", "Error de servidor sin clasificar"},
    {"SERVICE_RESOURCE_NOT_AVAIL", "Falta el atributo de medios apoyados"},
    {"SERVICE_PARM_VAL_SUPPORT", "Valor de parámetro no apoyado"},
    {"SERVICE_UNSUPPORTED_OP", "Operación no apoyada"},
    {"SERVICE_NOTIF_SERVICE_ERR", "Error del Servicio de notificación"},
    {"SERVICE_ACCTG_SERVICE_ERR", "Error del servicio de contabilidad"},
    {"ACCESS_WRONG_OBJECT_CLASS", "Clase de objeto no válida"},
    {"ACCESS_LACK_ACCESS_RIGHTS", "Derechos de acceso insuficientes"},
    {"ACCESS_WRONG_OBJECT_STATE", "Estado de objeto incorrecto"},
    {"ACCESS_CLIENT_NOT_BOUND", "Cliente no asociado"},
    {"ACCESS_NOT_AVAILABLE", "Acceso denegado"},
    {"ACCESS_NOTIF_SVC_NOT_CONN", "El servicio de notificación no está conectado"},
    {"ACCESS_PDS_NOT_CONNECTED", "El subsistema de dispositivos de impresión NDPS no está conectado"},
    {"SELECTION_INVALID_ID", "ID no válida"},
    {"SELECTION_UNKNOWN_ID", "ID desconocida"},
    {"SELECTION_OBJECT_EXISTS", "El objeto ya existe"},
    {"SELECTION_ID_CHANGED", "ID cambiada"},
    {"DOC_ACCESS_UNKNOWN_DOC", "Documento desconocido"},
    {"ATTR_CONSTRAINT_VIOLATED", "Restricción de atributos no cumplida"},
    {"ATTR_ILLEGAL_MODIFICATION", "Modificación de atributo no válida"},
    {"ATTR_MANDATORY_OMITTED", "Falta el atributo necesario o es ilegible"},
    {"UPDATE_INSUFFICIENT_RIGHTS", "No es posible modificar el objeto ya que no se dispone de los derechos suficientes"},
    {"OBJECT_IDENTIFICATION", "Identificación del objeto:"},
    {"PRINTER_AGENT", "Agente impresora: "},
    {"LOCAL_IDENTIFIER", "ID local:"},
    {"DOC_IDENTIFIER", "Identificador de documentos:"},
    {"CONTAINING_CLASS", "Contiene la clase:"},
    {"QUALIFIED_NAME", "Nombre completo:"},
    {"EVENT_TYPE_PRINTER_ERROR", "Tipo de evento: error de impresora"},
    {"EVENT_TYPE_PRINTER_WARNING", "Tipo de evento: advertencia de impresora"},
    {"EVENT_TYPE_PRINTER_REPORT", "Tipo de evento: informe de impresora"},
    {"EVENT_TYPE_JOB_ERROR", "Tipo de evento: error de tarea"},
    {"EVENT_TYPE_JOB_WARNING", "Tipo de evento: advertencia de tarea"},
    {"EVENT_TYPE_JOB_REPORT", "Tipo de evento: informe de tarea"},
    {"NWDP_OBJ_ID_NONE", "Ninguno"},
    {"FFFFFCDF", "Sin memoria"},
    {"FFFFFCD3", "Atributo no encontrado"},
    {"FFFFFCD2", "Valor no encontrado"},
    {"FFFFFCCE", "Error de comunicación"},
    {"FFFFFCCC", "Se está apagando el agente impresora"},
    {"FFFFFCCB", "El agente impresora se ha apagado"},
    {"FFFFFCC6", "Inicializando el Gestor NDPS"},
    {"FFFFFCC5", "Desactivando el Gestor NDPS"},
    {"FFFFFCC4", "Error del Servicio de notificación"},
    {"FFFFFCC3", "Debe montar el medio"},
    {"FFFFFCC0", "Fallo de RPC"},
    {"FFFFFCBF", "Valor duplicado"},
    {"FFFFFCB4", "El agente impresora no tiene programador"},
    {"FFFFFCB0", "Error del Servicio de gestión de recursos"},
  };
}
