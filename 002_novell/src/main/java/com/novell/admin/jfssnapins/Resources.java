/*
 * Supplies the default, locale-neutral lookup table for the file-system snapin's user-facing text
 * and dialog layout values, as a java.util.ListResourceBundle subclass. Callers obtain it through
 * ResourceBundle.getBundle and request values by key. getContents hands the static contents array
 * to the ListResourceBundle base class, which indexes the pairs by key on first lookup. A
 * locale-specific sibling class such as Resources_de, resolved by the same getBundle call, would
 * take precedence, and any key it does not define falls back to this table. The class is public
 * and final with the implicit no-argument constructor, which getBundle needs in order to
 * instantiate it reflectively.
 */
package com.novell.admin.jfssnapins;

import java.awt.Dimension;
import java.util.ListResourceBundle;

/**
 * <p>        
 * Title: Resources
 * </p>
 * <p>
 * Description:
 * This Resources class extends Java's ListResourceBundle class.    The purpose
 * of this class is to store those strings which will be localized
 * for other languages.
 * </p>
 *
 */
public final class Resources extends ListResourceBundle {

    /**
     * ListResourceBundle calls this the first time any key is requested and builds a hash lookup
     * from the returned pairs, so later getObject and getString calls do not scan the array. The
     * same static array is returned on every call. Element 0 of each row is the key and element 1
     * is the value. A null key or null value makes that load fail with a NullPointerException. If
     * a key appeared twice, the later row would replace the earlier one in the lookup.
     */
    public Object[][]
    getContents() {
        // contents is a static field declared further down the class, but static initialization
        // completes before any instance method can run, so this never returns null.
        return contents;
    }


    private static final Object[][] contents =
    {   		
// Snapin Strings
    {"NAMING_FAILURE",              	"Naming Failure",                                   /* 0*/								},
    {"INVALID_PATTERN",              	"{0}  is an invalid character.\n\n"+
    								 	"Please retry this operation with a valid file name.",	/* 1*/								},
    
    { "CANT_MOVE_SAME_PLACE",        	"Can not move a file to the same place that "+
    								 	"it is currently at.",								/* 2*/							},
    { "NEW_FAILURE_VETO_MSG",        	"Creating a new folder failed because it is being "+
    								 	"accessed by another snapin.",			                /* 3*/							},
    { "FILE_SNAPIN_LOCATION",        	"File",                                             /* 4*/							},
    { "NEW_SNAPIN_LOCATION",         	"File",                                             /* 5*/							},
    { "NEW_SNAPIN_SUB_LOCATION",     	"New",                                              /* 6*/							},
    { "EDIT_SNAPIN_LOCATION",        	"Edit",                                             /* 7*/							},
    { "VIEW_SNAPIN_LOCATION",        	"View",                                             /* 8*/							},
    { "CANCEL",                      	"Cancel",                                           /* 9*/							},
    { "OK",                          	"OK",                                               /* 10*/                         },
    { "HELP",                        	"Help",                                             /* 11*/                         },

    { "DISPLAY_DESC",                "Menu snapins for the Java FileSystem Namespace",  /* 12  */                },
    { "EXTEND_DESC",                 "Federates the LocalVolumesNamespace to the Java FileSystem Namespace",  /* 13  */ },
    { "DISPLAY_NAME",                "Java FileSystem Display Snapin",                  /* 14*/                 },
    
    { "EXTEND_NAME",                 "Java FileSystem Extend Children Snapin",          /* 15*/                 },
    { "FILE_MENU_SNAPIN_NAME",       "Java FileSystem File Menu Snapin",                /* 16*/                 },
    { "NEW_MENU_SNAPIN_NAME",        "New Folder File Menu Snapin",                     /* 17*/                 },
    { "EDIT_MENU_SNAPIN_NAME",       "Java FileSystem Edit Menu Snapin",                /* 18*/                 },
    { "VIEW_MENU_SNAPIN_NAME",       "Java FileSystem View Menu Snapin",                /* 19*/                 },
    { "POPUP_MENU_SNAPIN_NAME",      "Java FileSystem Popup Menu Snapin",               /* 20*/                 },
    { "FILE_MENU_SNAPIN_DESC",       "Java FileSystem File Menu items",                 /* 21*/                 },
    { "NEW_MENU_SNAPIN_DESC",        "Java FileSystem New Folder Menu items",           /* 22*/                 },
    { "EDIT_MENU_SNAPIN_DESC",       "Java FileSystem Edit Menu items",                 /* 23*/                 },
    { "VIEW_MENU_SNAPIN_DESC",       "Java FileSystem View Menu items",                 /* 24*/                 },
    { "POPUP_MENU_SNAPIN_DESC",      "Java FileSystem Popup Menu items",                /* 25*/                 },
    { "RENAME_TITLE",                "Rename",                                        	/* 26*/                 },
    { "RENAME_LABEL",                "New name:",                                       /* 27*/                 },
    { "STOP_OPERATION",              "Stop Operation",                                  /* 28*/                 },
    { "ARE_YOU_SURE_MSG",            "Are you sure you want to stop this operation?",   /* 29*/                 },
    { "RENAME_FAILURE",              "Rename Failure",                                  /* 30*/                 },
    { "RENAME_FAILURE_UNKNOWN_FILE_MSG",
    	 						     "Renaming failed for an unknown reason.\n\n"+
     								 "You may not have rights to rename, or you"+
     								 " may be accessing this file from another application.", /* 31*/ },
    { "RENAME_FAILURE_UNKNOWN_FOLDER_MSG",
     							     "Renaming failed for an unknown reason.\n\n"+
     								 "You may not have rights to rename, or you"+
     								 " may be accessing this file from another application.", /* 32*/ },
    { "RENAME_FAILURE_VETO_FILE_MSG","Renaming failed because this file is being "+
    								 "access by another snapin.",                       /* 33*/                 },
    { "RENAME_FAILURE_VETO_FOLDER_MSG",
    								 "Renaming failed because this folder is being "+
    			            		 "access by another snapin.",                        /* 34*/                },
    								 
    { "RENAME_FAILURE_ALREADY_EXISTS", "Rename failed because an object with this name already "+
     								   "exists at this location. (Note: Names are not case sensitive.)",     /* 35*/ },
    { "NAME_FAILURE"            ,"New Folder Failure"                                , /* 36*/ },
    { "NEW_FAILURE_UNKNOWN_MSG" ,"Creating a new folder failed for an unknown reason.\n\n"+
     							 "You may not have rights to create a new folder."      , /* 37*/ },
    { "NEW_FAILURE_ALREADY_EXISTS","Creating a new folder failed because an object with the same "+
     							 "name already exists at this location. "+
     							 "(Note: Names are not case sensitive.)"                , /* 38*/ },
     						
    { "CANT_MOVE_FILE",          "You are attempting to move a file named  \"{0}\"  over a folder at  \"{1}\"  that"+
     							 " has the same name.\n\nThis file will not move."      , /* 39*/ },
    { "CANT_MOVE_FOLDER",        "You are attempting to move a folder named  \"{0}\"  over a file at  \"{1}\"  "+
     							 "that has the same name.\n\nThis folder will not move.\n"           , /* 40*/ },
     						
    { "CANT_COPY_FILE",          "You are attempting to copy a file named  \"{0}\"  over a folder at  \"{1}\"  that"+
     							 " has the same name.\n\nThis file will not copy.\n"                 , /* 41*/ },
    { "CANT_COPY_FOLDER",        "You are attempting to copy a folder named  \"{0}\"  over a file at  \"{1}\"  "+
     							 "that has the same name.\n\nThis folder will not copy.\n"          , /* 42*/ },
								
    { "CUT",                     "Cut",                                               /* 43*/                   },
    { "COPY",                    "Copy",                                              /* 44*/                   },
    { "PASTE",                   "Paste",                                             /* 45*/                   },
    { "JFS_EDITMENU_SNAPIN",     "Java FileSystem EditMenu Snapin",                   /* 46*/                   },
    { "EDIT",                    "Edit...",                                           /* 47*/                   },
    { "REFRESH",                 "Refresh",                                           /* 48*/                   },
    { "DELETE",                  "Delete",                        					  /* 49*/                   },
    { "RENAME",                  "Rename...",                                         /* 50*/                   },
    { "NEW_FOLDER",              "Folder...",                                         /* 51*/                   },
    { "POPUP_NEW_FOLDER",        "New Folder...",                                     /* 52*/                   },
    { "DELETE_READONLY_QRY",     "Delete Readonly Query",                             /* 53*/                   },
    { "READONLY_MSG_PATTERN",    "{0} is read only - cannot delete.",                 /* 54*/                   },
    { "TRANSACTIONAL_MSG_PATTERN","{0} is marked Transactional - cannot delete.",     /* 55*/                   },
    { "TRANSACTIONAL_RENAME_MSG_PATTERN","{0} is marked Transactional - cannot rename.", /* 56*/                },
    { "TRANSACTIONAL_MOVE_MSG_PATTERN","{0} is marked Transactional - cannot move.",   /* 57*/                  },
    { "COPYOVER_FILE_MSG_PATTERN","A file named  \"{0}\"  already exists.\n\nDo you want to overwrite this file?", /* 58*/ },
    { "MOVEOVER_FOLDER_MSG_PATTERN","A folder named  \"{0}\"  already exists.\n\nDo you want to overwrite all existing files that have the same name as files you are moving over?", /* 59*/ },
    { "COPYOVER_FOLDER_MSG_PATTERN","A folder named  \"{0}\"  already exists.\n\nDo you want to overwrite all "+
     							 "existing files that have the same name as files you are copying over?", /* 60*/ },
    		
    { "DUPLICATE_FILE",          "Duplicate File",                                     /* 61*/                  },
    { "DUPLICATE_FOLDER",        "Duplicate Folder",                                   /* 62*/                  },
    { "IMAGE_PATH",              "/com/novell/admin/jfssnapins/images/",               /* 63*/                  },
    { "COPYING",                 "Copying...",                                         /* 64*/                  },
    { "MOVING",                  "Moving...",                                          /* 65*/                  },
    { "DELETING",                "Deleting...",                                        /* 66*/                  },
    { "DELETE_IMAGE",            "Delete.gif",                                         /* 67*/                  },
    { "MOVE_IMAGE",              "Move.gif",                                           /* 68*/                  },
    { "COPY_IMAGE",              "Copy.gif",                                           /* 69*/                  },
    { "TO_PATTERN",              "To: {0}",                                            /* 70*/                  },
    { "DELETE_FROM_PATTERN",     "From: {0}",                                          /* 71*/                  },
    { "NEW_TITLE",               "New Folder",                                         /* 72*/                  },
    { "NEW_LABEL",               "New folder name:",                                   /* 73*/                  },
    
    { "SELECTION_FAILED",        "Selection Retrieval Failed",                         /* 74*/                  },
    { "DELETION_FAILURES",       "Deletion Failures",                                  /* 75*/                  },
    { "DELETION_FAILURE",        "Deletion Failure",                                   /* 76*/                  },
    { "MOVE_FAILURES",           "Move Failures",                                      /* 77*/                  },
    { "MOVE_FAILURE",            "Move Failure",                                       /* 78*/                  },
    { "COPY_FAILURES",           "Copy Failures",                                      /* 79*/                  },
    { "COPY_FAILURE",            "Copy Failure",                                       /* 80*/                  },
    { "FILE_MULTI_VETO_DELETE_ERR_PATTERN", "{0} files failed deletion because they are being "+
    	                         "accessed from another snapin.",                      /* 81*/ },
    	                         
    	                         
    { "FILE_SINGLE_VETO_DELETE_ERR_PATTERN", "{0} file failed deletion because it is being "+
                                 "accessed from another snapin.",                      /* 82*/ },
    
    { "FILE_SOLE_VETO_DELETE_ERR_PATTERN","This file failed deletion because it is being accessed "+
    							 "from another snapin.",                               /* 83*/ },
    { "FOLDER_MULTI_VETO_DELETE_ERR_PATTERN", "{0} folders failed deletion because they are being "+
                                 "accessed from another snapin.",                      /* 84*/ },
                                 
    { "FOLDER_SINGLE_VETO_DELETE_ERR_PATTERN","{0} folder failed deletion because it is being "+
                                 "accessed from another snapin.",                      /* 85*/ },
    { "FOLDER_SOLE_VETO_DELETE_ERR_PATTERN","This folder failed deletion because it is being accessed "+
  						         "from another snapin.",                               /* 86*/ },
     						   
    { "FILE_MULTI_UNKNOWN_DELETE_ERR_PATTERN", "{0} files failed deletion for unknown reasons.\n\n"+
   	                         "You may not have rights to delete, or you may be accessing them "+
   	                         "from another application.",                          /* 87*/ },
   	                         
    { "FILE_SINGLE_UNKNOWN_DELETE_ERR_PATTERN","{0} file failed deletion for an unknown reason.\n\n"+
   	                         "You may not have rights to delete, or you may be accessing it "+
   	                         "from another application.",  /* 88*/ },
   	                         
    { "FILE_SOLE_UNKNOWN_DELETE_ERR_PATTERN", "This file failed deletion for an unknown reason.\n\n"+
   	                         "You may not have rights to delete, or you may be accessing it "+
   	                         "from another application.",                           /* 89*/ },
   	                         
    { "FOLDER_MULTI_UNKNOWN_DELETE_ERR_PATTERN", "{0} folders failed deletion for unknown reasons.\n\n"+
   	                         "You may not have rights to delete, or you may be accessing them "+
   	                         "from another application.",                          /* 90*/ },
   	                         
    { "FOLDER_SINGLE_UNKNOWN_DELETE_ERR_PATTERN", "{0} folder failed deletion for an unknown reason.\n\n"+
   	                         "You may not have rights to delete, or you may be accessing it "+
   		                     "from another application.",                          /* 91*/ },
   		                     
    { "FOLDER_SOLE_UNKNOWN_DELETE_ERR_PATTERN","This folder failed deletion for an unknown reason.\n\n"+
   	                         "You may not have rights to delete, or you may be accessing it "+
   	                         "from another application.",                          /* 92*/ },
   	                         
    { "FILE_MULTI_VETO_MOVE_ERR_PATTERN",    "{0} files failed to move because they are being "+
  	                         "accessed from another snapin.",                      /* 93*/ },
  	                         
    { "FILE_SINGLE_VETO_MOVE_ERR_PATTERN","{0} file failed to move because it is being "+
  	                         "accessed from another snapin.",                      /* 94*/ },
  	                         
    { "FILE_SOLE_VETO_MOVE_ERR_PATTERN",     "This file failed to move because it is being accessed "+
  	                         "from another snapin.",                               /* 95*/ },
  	                         
    { "FOLDER_MULTI_VETO_MOVE_ERR_PATTERN", "{0} folders failed to move because they are being "+
  	                         "accessed from another snapin.",                      /* 96*/ },
  	                         
    { "FOLDER_SINGLE_VETO_MOVE_ERR_PATTERN","{0} folder failed to move because it is being "+
  	                         "accessed from another snapin.",                      /* 97*/ },
  	                         
    { "FOLDER_SOLE_VETO_MOVE_ERR_PATTERN",   "This folder failed to move because it is being accessed "+
  	                         "from another snapin.",                               /* 98*/ },
  	                         
    { "FILE_MULTI_UNKNOWN_MOVE_ERR_PATTERN",  "{0} files failed to move for unknown reasons.\n\n"+
  	                         "You may not have rights to delete from the source or write "+
  	                         "to the destination, or you may be accessing them from another application.", /* 99 */ },
  	                         
    { "FILE_SINGLE_UNKNOWN_MOVE_ERR_PATTERN","{0} file failed to move for unknown reasons.\n\n"+
  	                         "You may not have rights to delete from the source or write "+
  	                         "to the destination, or you may be accessing it from another application.", /* 100*/ },
  	                         
    { "FILE_SOLE_UNKNOWN_MOVE_ERR_PATTERN",   "This file failed to move for unknown reasons.\n\n"+
                             "You may not have rights to delete from the source or write "+
                             "to the destination, or you may be accessing it from another application.", /* 101*/ },
                             
    { "FOLDER_MULTI_UNKNOWN_MOVE_ERR_PATTERN","{0} folders failed to move for unknown reasons.\n\n"+
  	                         "You may not have rights to delete from the source or write "+
  	                         "to the destination, or you may be accessing them from another application.", /* 102*/ },
  	                         
    { "FOLDER_SINGLE_UNKNOWN_MOVE_ERR_PATTERN","{0} folder failed to move for unknown reasons.\n\n"+
                             "You may not have rights to delete from the source or write "+
                             "to the destination, or you may be accessing it from another application.", /* 103*/ },
                             
    { "FOLDER_SOLE_UNKNOWN_MOVE_ERR_PATTERN","This folder failed to move for unknown reasons.\n\n"+
                             "You may not have rights to delete from the source or write "+
                             "to the destination, or you may be accessing it from another application.", /* 104*/ },
                             
    { "FILE_MULTI_DISPLAY_MOVE_ERR_PATTERN","{0} files failed to move for displayed reasons.",       /* 105*/ },
    { "FILE_SINGLE_DISPLAY_MOVE_ERR_PATTERN","{0} file failed to move for displayed reasons.",       /* 106*/ },
    { "FILE_SOLE_DISPLAY_MOVE_ERR_PATTERN","This file failed to move for displayed reasons.",        /* 107*/ },
    { "FOLDER_MULTI_DISPLAY_MOVE_ERR_PATTERN","{0} folders failed to move for displayed reasons.",   /* 108*/ },
    { "FOLDER_SINGLE_DISPLAY_MOVE_ERR_PATTERN","{0} folder failed to move for displayed reasons.",   /* 109*/ },
    { "FOLDER_SOLE_DISPLAY_MOVE_ERR_PATTERN","This folder failed to move for displayed reasons.",    /* 110*/ },
    
    { "FILE_MULTI_VETO_COPY_ERR_PATTERN","{0} files failed to copy because they couldn''t "+
                            "overwrite existing files with the same name that are being "+
                            "accessed from another snapin.",                              /* 111*/ },
                             
    { "FILE_SINGLE_VETO_COPY_ERR_PATTERN","{0} file failed to copy because it couldn''t "+
                            "overwrite an existing file with the same name that is being "+
                            "accessed from another snapin.",                              /* 112*/ },
                            
    { "FILE_SOLE_VETO_COPY_ERR_PATTERN","This file failed to copy because it couldn''t "+
    		                "overwrite an existing file with the same name that is being "+
    		                "accessed from another snapin.",                               /* 113*/ },
    		                
    { "FOLDER_MULTI_VETO_COPY_ERR_PATTERN", "{0} folders failed to copy because they "+
                            "couldn''t overwrite existing folders with the same name that "+
                            "are being accessed from another snapin.",                    /* 114*/ },
                            
    { "FOLDER_SINGLE_VETO_COPY_ERR_PATTERN","{0} folder failed to copy because it couldn''t "+
                            "overwrite an existing folder with the same name that is being "+
                            "accessed from another snapin.",                              /* 115*/ },
                            
    { "FOLDER_SOLE_VETO_COPY_ERR_PATTERN", "This folder failed to copy because it couldn''t "+
                            "overwrite an existing folder with the same name that is being "+
                            "accessed from another snapin.",                              /* 116*/ },
                            
    { "FILE_MULTI_UNKNOWN_COPY_ERR_PATTERN", "{0} files failed to copy for unknown reasons.\n\n"+
    		                "You may not have rights to write to the destination, or you may be "+
		                    "accessing them from another application.",                   /* 117*/ },
		                    
    { "FILE_SINGLE_UNKNOWN_COPY_ERR_PATTERN", "{0} file failed to copy for an unknown reason.\n\n"+
 	                        "You may not have rights to write to the destination, or you may be "+
 	                        "accessing it from another application.",                     /* 118 */ },
 	                        
    { "FILE_SOLE_UNKNOWN_COPY_ERR_PATTERN","This file failed to copy for an unknown reason.\n\n"+
	                        "You may not have rights to write to the destination, or you may be "+
	                        "accessing it from another application.",                     /* 119*/ },
	                        
    { "FOLDER_MULTI_UNKNOWN_COPY_ERR_PATTERN", "{0} folders failed to copy for unknown reasons.\n\n"+
		                    "You may not have rights to write to the destination, or you may "+
		                    "be accessing them from another application.",                /* 120*/ },
		                    
    { "FOLDER_SINGLE_UNKNOWN_COPY_ERR_PATTERN","{0} folder failed to copy for an unknown reason.\n\n"+
                            "You may not have rights to write to the destination, or you may be "+
                            "accessing it from another application.",                     /* 121*/ },
                            
    { "FOLDER_SOLE_UNKNOWN_COPY_ERR_PATTERN","This folder failed to copy for an unknown reason.\n\n"+
                            "You may not have rights to write to the destination, or you may be "+
                            "accessing it from another application.",                     /* 122*/ },
                            
    { "FILE_MULTI_DISPLAY_COPY_ERR_PATTERN","{0} files failed to copy for displayed reasons.",        /* 123*/ },
    { "FILE_SINGLE_DISPLAY_COPY_ERR_PATTERN","{0} file failed to copy for a displayed reason.",       /* 124*/ },
    { "FILE_SOLE_DISPLAY_COPY_ERR_PATTERN","This file failed to copy for a displayed reason.",        /* 125*/ },
    { "FOLDER_MULTI_DISPLAY_COPY_ERR_PATTERN", "{0} folders failed to copy for displayed reasons.",   /* 126*/ },
    { "FOLDER_SINGLE_DISPLAY_COPY_ERR_PATTERN","{0} folder failed to copy for a displayed reason.",   /* 127*/ },
    { "FOLDER_SOLE_DISPLAY_COPY_ERR_PATTERN", "This folder failed to copy for a displayed reason.",   /* 128*/ },
    { "CONFIRM_DELETE",          "Are you really sure you want to delete this object?",               /* 129*/ },
    { "CONFIRM_MULTI_DELETE",    "Are you really sure you want to delete these objects?",             /* 130*/ },
         
    { "BORDER_GAP",                new Integer (10)                                   ,              /* 131*/ },
    { "NAME_DLG_SIZE",             new Dimension(350, 130)                            ,              /* 132*/ },
    { "COPY_DLG_SIZE",             new Dimension(500, 170)                            ,              /* 133*/ },
    { "DELETE_DLG_SIZE",           new Dimension(500, 170)                            ,              /* 134*/ },
    { "DELETE_IMAGE_SIZE",         new Dimension(70, 35)                              ,              /* 135*/ },
    { "MOVE_IMAGE_SIZE",           new Dimension(70, 35)                              ,              /* 136*/ },
    { "MOVE_DLG_SIZE",             new Dimension(500, 170)                            ,              /* 137*/ },
    { "COPY_IMAGE_SIZE",           new Dimension(70, 35)                              ,              /* 138*/ },
	};
}
