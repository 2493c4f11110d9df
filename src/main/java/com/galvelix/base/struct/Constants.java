/*
 * Gathers shared constants: top-level strings and a boxed default page size, plus nested classes
 * whose int fields group codes for gender, user type, friend state, friend-request state and user
 * search. The main method prints them all by reflection.
 */
package com.galvelix.base.struct;

import java.lang.reflect.Field;

public class Constants {

	public static final String UTF8 = "UTF-8";
	
	public static final Integer PAGE_SIZE_DEFAULT = 10;
	
	public static final String DEFAULT_PASS_WORD = "123456";

	public static final String DEFAULT_CACHE_NAME = "IM";
	
	public static final String ORDER_ASC = "ASC";

	public static final String ORDER_DESC = "DESC";
	
	public static class GENDER {
		public static int GENDER_NULL = 0;
		public static int GENDER_MAN = 1;
		public static int GENDER_WOMAN = 2;
	}

	public static class USER_TYPE {
		public static int ADMIN = 1;
		public static int GENERAL = 2;
	}

	/**
	 * STATUS_* and BLACK_* reuse the numbers 1 and 2, so a bare number only has meaning together
	 * with the field it is stored in.
	 */
	public static class FRIEND {
		public static int STATUS_1 = 1;
		public static int STATUS_2 = 2;
		public static int BLACK_1 = 1;
		public static int BLACK_2 = 2;
	}

	public static class FRIEND_REQUEST {
		public static int FROM_READ_STATUS_1 = 1;
		public static int FROM_READ_STATUS_2 = 2;
		public static int FROM_READ_STATUS_3 = 3;
		public static int FROM_READ_STATUS_4 = 4;
		public static int TO_READ_STATUS_1 = 1;
		public static int TO_READ_STATUS_2 = 2;
		public static int TO_READ_STATUS_3 = 3;
		public static int TO_READ_STATUS_4 = 4;
	}
	
	public static class SEARCH_USER_FRIEND{
		public static int STATUS_0 = 0;
		public static int STATUS_1 = 1;
		public static int STATUS_2 = 2;
		public static int STATUS_3 = 3;
	}

	/**
	 * Walks the public nested classes first, then the top-level fields, and prints each field, its
	 * name and its value; get ignores its argument for static fields, so passing the name string
	 * still reads the value.
	 */
	public static void main(String[] args) {
		Field[] fs = Constants.class.getDeclaredFields();
		Class<?>[] cs = Constants.class.getClasses();
		for (Class<?> c : cs) {
			Field[] ts = c.getDeclaredFields();
			for (Field t : ts) {
				try {
					System.out.println(t + "---" + t.getName() + "---" + t.get(t.getName()));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		for (Field t : fs) {
			try {
				System.out.println(t + "---" + t.getName() + "---" + t.get(t.getName()));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

}
