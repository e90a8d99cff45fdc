/*
 * Lists the integer result codes of Media Manager operations as interface constants, so classes
 * that implement the interface can use them unqualified. MM_OK (0) is success and MM_FAILURE (-1)
 * is the only negative value. The codes fall into bands: 0x01–0x35 covers object, media, device,
 * changer and magazine conditions, 0x101–0x10B a small middle group, and 0x200–0x21B database,
 * attribute, partition, reservation and clone conditions. The numbering has holes, for example
 * 0x07, 0x0C–0x0F, 0x2C, 0x104 and 0x218, so compare a result against the named constant rather
 * than assuming ranges are contiguous.
 */
package com.novell.service.mediamanager;

public interface CompletionCodes {
	
/**
 * A test such as result > MM_OK treats every named code except this one as nonzero positive.
 */
static final int MM_FAILURE = -1;
/**
 * The only value meaning success; MM_OK_EARLY_WARNING (0x20) is a separate code and does not equal
 * this.
 */
static final int MM_OK = 0x00;
static final int MM_INVALID_OBJECT = 0x01;
static final int MM_INVALID_APPLICATION = 0x02;
static final int MM_ABORTED_UNCLEAN = 0x03;
static final int MM_MEMORY_ALLOCATION_ERROR = 0x04;
static final int MM_INVALID_MODE= 0x05;
static final int MM_RESERVATION_CONFLICT = 0x06;
/**
 * The sequence skips 0x07, so 0x06 is followed directly by 0x08.
 */
static final int MM_OBJECT_NOT_FOUND = 0x08;
static final int MM_ATTRIBUTE_NOT_SETTABLE = 0x09;
static final int MM_ABORTED_CLEAN= 0x0A;
static final int MM_NOT_ABORTED = 0x0B;
/**
 * The second band starts at 0x10; 0x0C through 0x0F have no name.
 */
static final int MM_CORRECTED_MEDIA_ERROR= 0x10;
static final int MM_MEDIA_ERROR = 0x11;
static final int MM_DEVICE_ERROR= 0x12;
static final int MM_ADAPTER_ERROR = 0x13;
static final int MM_FUNCTION_NOT_SUPPORTED_BY_DEVICE = 0x14;
static final int MM_FUNCTION_NOT_SUPPORTED_BY_DRIVER = 0x15;
static final int MM_PARAMETER_ERROR = 0x16;
static final int MM_MEDIA_NOT_PRESENT = 0x17;
static final int MM_MEDIA_CHANGED= 0x18;
static final int MM_PREVIOUSLY_WRITTEN= 0x19;
static final int MM_MEDIA_NOT_FORMATED= 0x1a;
static final int MM_BLANK_MEDIA = 0x1b;
static final int MM_END_OF_MEDIA = 0x1c;
static final int MM_FILE_MARK_DETECTED= 0x1d;
static final int MM_SET_MARK_DETECTED = 0x1e;
static final int MM_WRITE_PROTECTED = 0x1f;
static final int MM_OK_EARLY_WARNING= 0x20;
static final int MM_BEGINNING_OF_MEDIA= 0x21;
static final int MM_MEDIA_NOT_FOUND = 0x22;
static final int MM_MEDIA_NOT_REMOVED= 0x23;
static final int MM_UNKNOWN_COMPLETION = 0x24;
static final int MM_FUNCTION_DATA_MISSING = 0x25;
static final int MM_HOTFIX_ERROR= 0x26;
static final int MM_HOTFIX_UPDATE_ERROR = 0x27;
static final int MM_IO_ERROR = 0x28;
static final int MM_CHANGER_SOURCE_EMPTY= 0x29;
static final int MM_CHANGER_DEST_FULL= 0x2a;
static final int MM_CHANGER_JAMMED  = 0x2b;
/**
 * The sequence skips 0x2C between MM_CHANGER_JAMMED (0x2B) and this code.
 */
static final int MM_MAGAZINE_NOT_PRESENT = 0x2d;
static final int MM_MAGAZINE_SOURCE_EMPTY= 0x2e;
static final int MM_MAGAZINE_DEST_FULL = 0x2f;
static final int MM_MAGAZINE_JAMMED = 0x30;
static final int MM_ABORT_CAUSED_BY_PRIOR_ERROR= 0x31;
static final int MM_CHANGER_ERROR = 0x32;
static final int MM_MAGAZINE_ERROR  = 0x33;
static final int MM_BLOCK_SIZE_ERROR= 0x34;
static final int MM_DECOMPRESSION_ALOGRITHM_MISMATCH = 0x35;
/**
 * Starts the 0x100 band; written 0x0101, which is the same value as 0x101.
 */
static final int MM_DATA_MISSING = 0x0101;
static final int MM_MESSAGE_POSTPONED= 0x0102;
static final int MM_INVALID_RESOURCETAG = 0x103;
static final int MM_OBJECT_NOT_ACTIVE = 0x105;
static final int MM_FUNCTION_NOT_SUPPORTED= 0x107;
static final int MM_DATABASE_FULL= 0x10b;
/**
 * Starts the 0x200 band, which runs 0x200–0x217 without gaps.
 */
static final int MM_DATABASE_ERROR = 0x0200;
static final int MM_INVALID_ATTRIBUTE= 0x0201;
static final int MM_INVALID_RESERVATION_HANDLE= 0x202;
static final int MM_ATTRIBUTE_NAME_COLLISION= 0x203;
static final int MM_ATTRIBUTE_ID_COLLISION = 0x204;
static final int MM_MEDIA_NOT_LOADED = 0x205;
static final int MM_INVALID_OBJECT_MANAGER = 0x206;
static final int MM_INVALID_CLASS = 0x207;
static final int MM_CLASS_COLLISSION= 0x208;
static final int MM_FAILED_TO_UNREGISTER= 0x209;
static final int MM_INVALID_HANDLE  = 0x20a;
static final int MM_BUFFER_TOO_SMALL= 0x20b;
static final int MM_INVALID_LOCK= 0x20c;
static final int MM_INVALID_PARTITION= 0x20d;
static final int MM_INVALID_PARTITION_TABLE = 0x20e;
static final int MM_PARTITION_TABLE_FULL  = 0x20f;
static final int MM_NO_PARTITION_TABLE= 0x210;
static final int MM_INCONSISTANT_GEOMETRY= 0x211;
static final int MM_MEDIA_NOT_IDENTIFIED= 0x212;
static final int MM_INSYNC_CLONE_OBJECT= 0x213;
static final int MM_INVALID_ATTRIBUTE_TYPE = 0x214;
/**
 * Denied is 0x215 and granted is 0x219, so the two outcomes of a shared reserve request are four
 * apart.
 */
static final int MM_SHARED_RESERVE_DENIED = 0x215;
static final int MM_QUESTIONABLE_UNLOAD= 0x216;
static final int MM_INCOMPLETE_DATA_PATH= 0x217;
/**
 * 0x218 has no name, so this code follows 0x217 with one value skipped.
 */
static final int MM_SHARED_RESERVE_GRANTED= 0x219;
static final int MM_HOTFIX_TABLE_FULL= 0x21a;
/**
 * The hex case varies across the file (0x21B here, 0x21a above), but the value is the same either
 * way.
 */
static final int MM_NO_CONTROL = 0x21B;
}
