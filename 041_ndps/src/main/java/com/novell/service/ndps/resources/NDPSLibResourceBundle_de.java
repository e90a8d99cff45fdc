/*
 * Supplies German text for the NDPS library's messages as a ListResourceBundle that maps string
 * keys to display strings. There are two kinds of key: code strings such as "90005" or "FFFFFCDF",
 * and symbolic names such as "ERROR_TYPE_SECURITY" or "EVENT_TYPE_JOB_REPORT".
 * ResourceBundle.getBundle chooses this class for German locales by its _de suffix. getString then
 * matches keys exactly; a key missing here is looked up in the parent bundle, and if no bundle has
 * it, MissingResourceException is thrown.
 */
package com.novell.service.ndps.resources;

import java.util.ListResourceBundle;

/**
  * German messages for the NDPS library.
  */
public class NDPSLibResourceBundle_de extends ListResourceBundle
{
     /**
      * ListResourceBundle calls this the first time a lookup needs the entries and loads them into
      * its internal map. Each row must therefore be a two-element array with a non-null String key
      * and a non-null value, or loading throws. If a key were repeated, the later row would
      * replace the earlier one.
      */
     public Object[][] getContents()
     {
          // Returns the shared static array itself. Key strings must be spelled exactly as the
          // library requests them, because lookup does not normalise case or formatting:
          // "fffffcdf" would not find "FFFFFCDF".
          return contents;
     }

    static final Object[][] contents = {
        {"90005", "Auftrag nicht gefunden" },
        {"B0002", "Objekt bereits vorhanden" },
        {"B0003", "Das angeforderte Objekt ist nicht vorhanden" },
        {"B0005", "Der NDPS-Manager, der NDPS-Druckeragent bzw. der NDPS-Broker wird nicht ausgef\u00fchrt" },
        {"C0006", "Fehler beim Binden an den Druckeragenten" },
        {"D0002", "Unbekannte-Oid" },
        {"D0006", "Datei Oidname.msg kann nicht ge\u00f6ffnet werden" },
        {"D0007", "Datei Oidmsg.idx kann nicht ge\u00f6ffnet werden" },
        {"D0008", "Datei Monoid.idx kann nicht ge\u00f6ffnet werden" },
        {"D000A", "Wert des Sprachkontexts ist unbekannt oder wurde nicht erkannt" },
        {"F0001", "Das angeforderte Objekt ist nicht vorhanden" },
        {"F0003", "Objekt bereits vorhanden" },
        {"110002", "INF-Datei weist eine L\u00e4nge von Null auf" },
        {"110003", "Ressourcen-Manager ist nicht aktiviert" },
        {"110007", "INF-Datei enth\u00e4lt unerwartete Syntax" },
        {"110008", "Pfad enth\u00e4lt keine g\u00fcltigen INF-Dateien" },

        {"ERROR_CATEGORY", "Fehlerkategorie f\u00fcr NDPS-Bibliothek: " },
        {"OTHER_ERROR", "Anderer Fehler:" },
        {"1000004", "Standard-E/A-Fehler:" },
        {"100000A", "Windows-Fehler:" },

        {"ERROR_TYPE_SECURITY", "Sicherheitsfehler:" },
        {"ERROR_TYPE_SERVICE", "Service-Fehler:" },
        {"ERROR_TYPE_ACCESS", "Zugriffsfehler:" },
        {"ERROR_TYPE_SELECTION", "Auswahlfehler:" },
        {"ERROR_TYPE_DOCUMENT_ACCESS", "Dokumentzugriffsfehler:" },
        {"ERROR_TYPE_ATTRIBUTE", "Attributfehler:" },
        {"ERROR_TYPE_UPDATE", "Aktualisierungsfehler:" },

        {"SECURITY_RIGHTS", "Nicht gen\u00fcgend Rechte" },
        {"SECURITY_CREDENTIALS", "Ung\u00fcltiger Berechtigungsnachweis" },

        {"SERVICE_SERVER_UNAVAILABLE", "Der NDPS-Manager, der NDPS-Druckeragent bzw. der NDPS-Broker wird nicht ausgef\u00fchrt" },
        {"SERVICE_RESOURCE_LIMIT", "Ressourcengrenze erreicht" },
        {"SERVICE_UNCLASS_SERVER_ERR", "Nicht klassifizierter Serverfehler" },
        {"SERVICE_RESOURCE_NOT_AVAIL", "Attribut f\u00fcr unterst\u00fctzte Medien fehlt" },
        {"SERVICE_PARM_VAL_SUPPORT", "Parameterwert wird nicht unterst\u00fctzt" },
        {"SERVICE_UNSUPPORTED_OP", "Nicht unterst\u00fctzter Vorgang" },
        {"SERVICE_NOTIF_SERVICE_ERR", "Fehler im Benachrichtigungs-Service" },
        {"SERVICE_ACCTG_SERVICE_ERR", "Der Kontof\u00fchrungs-Service hat einen Fehler zur\u00fcckgegeben" },

        {"ACCESS_WRONG_OBJECT_CLASS", "Ung\u00fcltige Objektklasse" },
        {"ACCESS_LACK_ACCESS_RIGHTS", "Unzureichende Zugriffsrechte" },
        {"ACCESS_WRONG_OBJECT_STATE", "Falscher Objektstatus" },
        {"ACCESS_CLIENT_NOT_BOUND", "Client nicht gebunden" },
        {"ACCESS_NOT_AVAILABLE", "Zugriff verweigert" },
        {"ACCESS_NOTIF_SVC_NOT_CONN", "Benachrichtigungs-Service ist nicht verbunden" },
        {"ACCESS_PDS_NOT_CONNECTED", "Teilsystem f\u00fcr NDPS-Druckger\u00e4t ist nicht verbunden" },
        {"SELECTION_INVALID_ID", "Ung\u00fcltige ID" },
        {"SELECTION_UNKNOWN_ID", "Unbekannte ID" },
        {"SELECTION_OBJECT_EXISTS", "Objekt bereits vorhanden" },
        {"SELECTION_ID_CHANGED", "ID ge\u00e4ndert" },
        {"DOC_ACCESS_UNKNOWN_DOC", "Unbekanntes Dokument" },

        {"ATTR_CONSTRAINT_VIOLATED", "Attributbeschr\u00e4nkungsverletzung " },
        {"ATTR_ILLEGAL_MODIFICATION", "Unzul\u00e4ssige Attributbearbeitung" },
        {"ATTR_MANDATORY_OMITTED", "Erforderliches Attribut fehlt oder ist nicht lesbar" },
        {"UPDATE_INSUFFICIENT_RIGHTS", "Objekt kann aufgrund unzureichender Rechte nicht bearbeitet werden" },
        {"OBJECT_IDENTIFICATION", "Objektidentifizierung:" },
        {"PRINTER_AGENT", "Druckeragent: " },
        {"LOCAL_IDENTIFIER", "Lokale ID:" },
        {"DOC_IDENTIFIER", "Dokumentkennung:" },
        {"CONTAINING_CLASS", "Mit Klasse:" },
        {"QUALIFIED_NAME", "Vollst\u00e4ndiger Name:" },
        {"EVENT_TYPE_PRINTER_ERROR", "Ereignistyp: Druckerfehler" },
        {"EVENT_TYPE_PRINTER_WARNING", "Ereignistyp: Druckerwarnmeldung" },
        {"EVENT_TYPE_PRINTER_REPORT", "Ereignistyp: Druckerbericht" },
        {"EVENT_TYPE_JOB_ERROR", "Ereignistyp: Auftragsfehler" },
        {"EVENT_TYPE_JOB_WARNING", "Ereignistyp: Auftragswarnmeldung" },
        {"EVENT_TYPE_JOB_REPORT", "Ereignistyp: Auftragsbericht" },
        {"NWDP_OBJ_ID_NONE", "Keine" },

        {"FFFFFCDF", "Kein Speicher" },
        {"FFFFFCD3", "Attribut nicht gefunden" },
        {"FFFFFCD2", "Wert nicht gefunden" },
        {"FFFFFCCE", "Kommunikationsfehler" },
        {"FFFFFCCC", "Druckeragent wird heruntergefahren" },
        {"FFFFFCCB", "Druckeragent wurde heruntergefahren" },
        {"FFFFFCC6", "NDPS-Manager wird initialisiert" },
        {"FFFFFCC5", "NDPS-Manager wird heruntergefahren" },
        {"FFFFFCC4", "Fehler im Benachrichtigungs-Service" },
        {"FFFFFCC3", "Medium muss aktiviert werden" },
        {"FFFFFCC0", "RPC-Fehler" },
        {"FFFFFCBF", "Doppelter Wert" },
        {"FFFFFCB4", "Der Druckeragent hat keinen Planer" },
        {"FFFFFCB0", "Fehler im Ressourcen-Management-Service" },

    };
}
