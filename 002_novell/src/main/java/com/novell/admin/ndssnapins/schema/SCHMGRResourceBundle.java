/*
 * Supplies the display text, and one font, for the schema-management snapin screens, keyed by
 * string names such as "okKey" or "createAttribP3IntroKey". The class is a ListResourceBundle. The
 * framework calls getContents, which returns one static key/value table, and builds its lookup map
 * from that table the first time any key is requested. The table is grouped by the screens it
 * serves: general buttons and captions, the attribute and class creation wizards, the class
 * manager, delete prompts and errors, and the menu and schema dialog labels.
 */
package com.novell.admin.ndssnapins.schema;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass, it is normally obtained through ResourceBundle.getBundle under
 * this fully qualified class name rather than constructed by callers. getObject, getString and
 * getKeys all read from the map built out of getContents. A key missing from the table falls
 * through to any parent bundle and, failing that, causes MissingResourceException to be thrown.
 * Every key a screen requests must therefore be spelled exactly as here, including
 * "classFlags:Key" with its colon.
 */
public class SCHMGRResourceBundle extends ListResourceBundle
{
	/**
	 * Returns the shared static array itself, not a copy, so every call yields the same object.
	 * ListResourceBundle reads it row by row, each row being a two-element array of a String key
	 * and then its value; a null key or value makes that load throw NullPointerException. When a
	 * key occurs more than once, the later row replaces the earlier one in the map. "infoKey" is
	 * first "Sort Attributes" and later "&Info...", so lookups return "&Info...". The other
	 * repeats, such as "availableClassesKey" and "menuLocationKey", carry equal values.
	 */
	public Object[][] getContents()
	{
		// The static final field is filled when the class is initialized, which happens before any
		// instance can call this method. So the table is complete here even though its declaration
		// comes after this method in the source.
		return contents;
	}

	/**
	 * Values are mostly Strings, but "dialogFontKey" holds a java.awt.Font of family "Dialog",
	 * plain style, size 11. It must be read with getObject and cast, because getString on it
	 * throws ClassCastException. An ampersand before one letter, as in "&Help" versus plain
	 * "Help", stays in the returned text, so the screen code must handle it. The two list-label
	 * format keys use a java.text.MessageFormat {0} placeholder: formatting "&Attributes ({0}):"
	 * with 12 gives "&Attributes (12):". "wizardSummaryIndent" is five spaces, and the "\n" in
	 * each delete warning splits it over two lines.
	 */
	private static final Object[][] contents = {

// General key entries.

							{"attributeNameKey", "Attribute &name:" },
							{"cancelKey", "Cancel" },
							{"closeKey", "Close" },
							{"classNameKey", "Class &name:" },
							{"continueKey", "Do you want to continue?" },
							{"dialogFontKey", new Font("Dialog", Font.PLAIN, 11) },
							{"errorCaptionKey", "Error" },
	                        { "helpKey", "Help" },
	                        { "helpWithMnemonicKey", "&Help" },
							{"okKey", "OK" },
							{"wizardSummaryIndent", "     "},
							{"vetoExceptionError", "Another snapin has prevented this action from succeeding." },

// Create attribute wizard keys.
	                        {"createAttributeWizardNameKey", "Create Attribute" },
							{"createAttribP1IntroKey", "This wizard will help you create a new attribute that will be added to the schema." },
							{"clickNextKey", "To continue, click Next." },
							{"createAttribP2IntroKey", "Enter the name of the new attribute." },
							{"createAttrKey", "Create attribute" },
							{"attrNameExistKey", "An attribute by this name already exists." },
							{"ASN1IDKey", "&ASN1 ID:" },
							{"createAttribP3IntroKey", "Select the syntax for the new attribute." },
							{"syntaxKey", "&Syntax:" },
							{"createAttribP4IntroKey", "Set the flags for the new attribute." },
							{"publicReadKey", "&Public read" },
							{"perReplicaKey", "Per &replica" },
							{"singleValuedKey", "&Single valued" },
							{"sizedKey", "Si&zed" },
							{"stringKey", "String" },
							{"synchronizeKey", "Synchronize &immediately" },
							{"writeManagedKey", "&Write managed" },
							{"flagsKey", "Attribute Flags" },
							{"lowerKey", "&Lower:" },
							{"upperKey", "&Upper:" },
							{"attributeFlagsKey", "Attribute &flags:" },
							{"boundsErrorKey", "The lower bound must be less than the upper."},
							{"createAttribP5IntroKey", "Summary of the new attribute to be created." },
							{"clickFinishAttribKey", "To create the attribute, click Finish."},

// Create class wizard keys.
							{"createClassWizardNameKey", "Create Class"},
	                        { "createClassP1IntroKey", "This wizard will help you create a new class that will be added to the schema." },
							{"createClassP2IntroKey", "Enter the name of the new class." },
	                        { "createClassKey", "Create Class" },
	                        { "classNameExistKey", "A class by this name already exists." },
							{"asn1IDKey", "&ASN1 ID:"},
	                        { "asn1IDInvalidKey", "The ASN1 ID string is invalid, and cannot be convert to an ASN1 ID. If the problem cannot be resolved, you will need to delete the field in order to continue." },
							{"availableClassesKey", "&Available classes:"},
							{"createClassP3IntroKey", "Select the class or classes the new class inherits from."},
	                        { "inheritanceInfoKey", "Auxiliary classes do not require inheritance.  Multiple class inheritance is permitted, but not generally suggested." },
	                        { "inheritFromKey", "&Inherit from:" },
	                        { "createClassP4IntroKey", "Set the class flags for the class." },
							{"classFlagsKey", "Class &Flags"},
							{"containerClassKey", "&Container Class"},
							{"effectiveClassKey", "&Effective Class"},
							{"nonEffectiveClassKey", "&Non-Effective Class"},
	                        { "auxilaryClassKey", "&Auxilary Class" },
	                        { "availableAttribKey", "&Available attributes:" },
							{"addTheseAttribKey", "Add &these attributes:" },
							{"createClassP5IntroKey", "Select the mandatory attributes for the class." },
	                        { "createClassP6IntroKey", "Select the optional attributes for the class." },
	                        { "createClassP7IntroKey", "Select the naming attributes for the class" },
	                        { "resetButtonKey", "&Reset" },
	                        { "invalidNamingTitleKey", "Invalid naming" },
	                        { "mustHaveNamingKey", "An effective class must have at least one naming attribute.  Attributes of any string type are valid for naming.  If there are no available attributes to choose from, go back and add an attribute valid for naming." },
	                        { "chooseAttrsForNamingKey", "An effective class must have at lease one naming attribute.  Attributes of any string type are valid for naming.  Go back and add a mandatory or optional attribute that is valid for naming." },
	                        { "namingNoticeKey", "Once naming is changed, inheritance is not used.  Press reset to restore inherited naming." },
	                        { "containmentNoticeKey", "Once contaninment is changed, inheritance is not used.  Press reset to restore inherited containment." },
	                        { "createClassP8IntroKey", "Select the container classes for the class." },
	                        { "availableClassesKey", "&Available classes:" }, 
                        	{ "useTheseClassesKey", "&Use these classes:" },
	                        { "invalidContainmentTitleKey", "Invalid containment" },
	                        { "containMoreThanSelfKey", "A class cannot be contained only by itself.  Add at least one other container." },
	                        { "mustHaveContainmentKey", "An effective class requires at least one container object type to be selected. Select at least one container." },
                        	{"classFlags:Key", "Class Flags:"},
                        	{"clickFinishClassKey", "To create the class, click Finish."},
                        	{"containmentKey", "Containment:"},
                        	{"createClassP9IntroKey", "Summary of the new class to be created:"},
                        	{"inheritanceKey", "Inheritance:"},
                        	{"mandatoryAttribKey", "Mandatory Attributes:"},
                        	{"namingAttribKey", "Naming Attributes:"},
                        	{"optionalAttribKey", "Optional Attributes:"},
                        	{"creationFailureErrorKey", "An error occurred creating the class.  Please re-check the class definition."},

// Class manager.
							{"attrInfoCaptionKey", "Attribute Information"},
							{"attributeColumnHeaderKey", "Attribute Name"},
							{"classesUsingAttribKey", "&Classes using attribute:"},
                            { "mandatoryColumnHeaderKey", "Mandatory" },
                            { "namingColumnHeaderKey", "Naming" },

// Attribute Information popup menu.
                        	{"addAttribKey", "A&dd Attribute..."},
                        	{"attributesLabelKey", "Attributes"},
                        	{"classInheritKey", "Class Inheritance"},
                        	{"classManagerCaptionKey", "Class Manager"},
							{"containedByKey", "Can be &contained by:"},
                        	{"infoKey", "Sort Attributes"},
                        	{"mandatoryMenuItemKey", "Sort by Mandatory"},
                        	{"nameMenuItemKey", "Sort by Name"},
                        	{"namingMenuItemKey", "Sort by Naming"},
                        	{"objectClassMenuItemKey", "Sort by Object Class"},
                        	{"sortAttribKey", "&Sort Attributes"},

// Delete menu entries
                        	{ "deleteAttrTitleKey", "Delete Attribute" },
                        	{ "deleteAttrWarningKey", "Deletion of this attribute is not reversible.\nDo you wish to continue with the operation?" },
                        	{ "deleteClassTitleKey", "Delete Class" },
                        	{ "deleteClassWarningKey", "Deletion of this class is not reversible.\nDo you wish to continue with the operation?" },

// Delete error messages
                        	{"deleteClassErrorTitle", "Class deletion error"},
                        	{"deleteAttrErrorTitle", "Attribute deletion error"},
                        	{ "classInUseErrorKey", "This class is in use by another class and may not be deleted." },
                        	{ "attrInUseErrorKey", "This attribute is used in a class definition and may not be deleted." },

// Main snapin keys.
							{"schemaMenuSnapinKey", "&Schema Manager..."}, 
							{"schemaMenuSnapinNameKey", "NDS Schema"}, 
							{"schemaMenuSnapinDescriptionKey", "NDS Schema"}, 
							{"menuLocationKey", "Tools"},

// Snapin callback key entries
							{"createKey", "&Create..."},
							{"deleteKey", "&Delete..."},
							{"infoKey", "&Info..."},

//Container Snapin key entries
							{"menuLocationKey", "Tools"},
							{"schemaMenuSnapinKey", "&Schema Manager..."}, 
							{"schemaMenuSnapinNameKey", "NDS Schema"}, 
							{"schemaMenuSnapinDescriptionKey", "NDS Schema"},

// Schema dialog entries
							{"addKey", "&Add..."},
							{"attributeListLabelFormatKey", "&Attributes ({0}):"},
							{"classListLabelFormatKey", "C&lasses ({0}):"},
							{"addAttributeCaptionKey", "Add Optional Attribute"},
							{"attributesLabelKey", "Attributes"},
							{"classesLabelKey", "Classes"},
							{"schemaDialogTitleKey", "Schema Manager"}
						};
}
