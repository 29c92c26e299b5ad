/*
 * Looks up generated resource ids at run time from their names, through reflection. Each getter
 * builds the nested class name package + ".R$" + type from the context's package name and reads
 * the static field named after the resource. On any failure the stack trace is printed and -1 is
 * returned, or null for styleable arrays, so callers have to check the result before using it.
 */
package com.mineren.tongban.utils;

import android.content.Context;

import java.lang.reflect.Field;

/** 
 * @ClassName: RUtils 
 * @Description: 通过反射获取R文件中的资源ID
 *
 */
public class RUtils {
	//---------------------------------------------------------------------------------------------------------------------------
	// Identity
	//---------------------------------------------------------------------------------------------------------------------------	
	private RUtils(){
		// Throwing here also blocks instantiation through reflection, which would get past the
		// private modifier.
		throw new Error("Do not need instantiate!");
	}
	
	//---------------------------------------------------------------------------------------------------------------------------
	// Constants
	//---------------------------------------------------------------------------------------------------------------------------
	public static final String R = "R";
	/**
	 * Class.forName needs the binary name of a nested class, which uses "$"; a dotted name like
	 * "R.id" would not load.
	 */
	public static final String JOIN = "$";
	public static final String POINT = ".";


	/**
	 * Each value matches the name of the nested class that R generates for that resource type.
	 */
	public static final String ANIM = "anim";
	public static final String ATTR = "attr";
	public static final String COLOR = "color";
	public static final String DIMEN = "dimen";
	public static final String DRAWABLE = "drawable";
	public static final String ID = "id";
	public static final String LAYOUT = "layout";
	public static final String MENU = "menu";
	public static final String RAW = "raw";
	public static final String STRING = "string";
	public static final String STYLE = "style";
	public static final String STYLEABLE = "styleable";
	
	//---------------------------------------------------------------------------------------------------------------------------
	// Method
	//---------------------------------------------------------------------------------------------------------------------------
	public static int getAnim(Context context,String resName){
		// -1 is kept when the class or field is missing, when the name is null, or when the field
		// value is not an Integer.
		int id = -1;
		try {
			// For a package a.b this loads the class "a.b.R$anim".
			Class<?> clazz = Class.forName(context.getPackageName() + POINT + R + JOIN + ANIM);
			Field field = clazz.getDeclaredField(resName);
			// The fields are static, so get receives null as its instance; the Integer is then
			// unboxed into id.
			id = (Integer) field.get(null);
		} catch (Exception e) {
			// The exception is only printed, so the caller sees -1 and nothing else.
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Works like getAnim, but against the R$attr class.
	 */
	public static int getAttr(Context context,String resName){
		int id = -1;
		try {
			Class<?> clazz = Class.forName(context.getPackageName() + POINT + R + JOIN + ATTR);
			Field field = clazz.getDeclaredField(resName);
			id = (Integer) field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * This returns the resource id of the color, not the color value itself.
	 */
	public static int getColor(Context context,String resName){
		int id = -1;
		try {
			Class<?> clazz = Class.forName(context.getPackageName() + POINT + R + JOIN + COLOR);
			Field field = clazz.getDeclaredField(resName);
			id = (Integer) field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * This returns a dimension resource id, not a pixel size.
	 */
	public static int getDimen(Context context,String resName){
		int id = -1;
		try {
			Class<?> clazz = Class.forName(context.getPackageName() + POINT + R + JOIN + DIMEN);
			Field field = clazz.getDeclaredField(resName);
			id = (Integer) field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}


	public static int getDrawable(Context context,String resName){
		int id = -1;
		try {
			Class<?> clazz = Class.forName(context.getPackageName() + POINT + R + JOIN + DRAWABLE);
			Field field = clazz.getDeclaredField(resName);
			id = (Integer) field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Looks up view ids such as those passed to findViewById.
	 */
	public static int getId(Context context,String resName){
		int id = -1;
		try {
			Class<?> clazz = Class.forName(context.getPackageName() + POINT + R + JOIN + ID);
			Field field = clazz.getDeclaredField(resName);
			id = (Integer) field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Works like getAnim, but against the R$layout class.
	 */
	public static int getLayout(Context context,String resName){
		int id = -1;
		try {
			Class<?> clazz = Class.forName(context.getPackageName() + POINT + R + JOIN + LAYOUT);
			Field field = clazz.getDeclaredField(resName);
			id = (Integer) field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	public static int getMenu(Context context,String resName){
		int id = -1;
		try {
			Class<?> clazz = Class.forName(context.getPackageName() + POINT + R + JOIN + MENU);
			Field field = clazz.getDeclaredField(resName);
			id = (Integer) field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	public static int getRaw(Context context,String resName){
		int id = -1;
		try {
			Class<?> clazz = Class.forName(context.getPackageName() + POINT + R + JOIN + RAW);
			Field field = clazz.getDeclaredField(resName);
			id = (Integer) field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * This returns a string resource id; the text still has to come from Resources.getString.
	 */
	public static int getString(Context context,String resName){
		int id = -1;
		try {
			Class<?> clazz = Class.forName(context.getPackageName() + POINT + R + JOIN + STRING);
			Field field = clazz.getDeclaredField(resName);
			id = (Integer) field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	public static int getStyle(Context context,String resName){
		int id = -1;
		try {
			Class<?> clazz = Class.forName(context.getPackageName() + POINT + R + JOIN + STYLE);
			Field field = clazz.getDeclaredField(resName);
			id = (Integer) field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Styleable entries are int arrays of attribute ids, so the array is returned as it is, and
	 * null is returned on failure instead of -1.
	 */
	public static int[] getStyleable(Context context,String resName){
		int[] ids = null;
		try {
			Class<?> clazz = Class.forName(context.getPackageName() + POINT + R + JOIN + STYLEABLE);
			Field field = clazz.getDeclaredField(resName);
			// If the name points to a single index field instead of an array, the cast throws, and
			// that exception leads to null.
			ids = (int[]) field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ids;
	}

	/**
	 * Returns the index of one attribute inside a styleable array. The field name is styleable and
	 * attribute joined by "_", so styleable "TitleBar" with attribute "title" reads the field
	 * TitleBar_title.
	 */
	public static int getStyleableAttribute(Context context, String styleableName, String attributeName) {
		int id = -1;
		try {
			Class<?> clazz = Class.forName(context.getPackageName() + POINT + R + JOIN + STYLEABLE);
			Field field = clazz.getDeclaredField(styleableName + "_" + attributeName);
			id = (Integer) field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

}
