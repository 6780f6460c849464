package com.melderia.search.mltdoc;

/**
 * 文本相似度计算方法
 */
public class SimilarityUtil {
	
	private int min3(int i, int j, int k) {  
        int m = i;  
        if (j < m) {
			m = j;
		}  
        if (k < m) {
			m = k;
		}  
        return m;  
    }
	
	/**
	 * Levenshtein edit distance with cost 1 for each insertion, deletion or substitution. It fills
	 * an (n+1) by (m+1) int table.
	 */
	public int ld(String string1, String string2) {  
        int d[][]; // matrix  
        int n = string1.length(); // length of string1  
        int m = string2.length(); // length of string2  
        int i; // iterates through string1  
        int j; // iterates through string2  
        char ch1; // string1 char i  
        char ch2; // string2 char j  
        int cost;  
        if (n == 0) {  
            return m;  
        }  
        if (m == 0) {  
            return n;  
        }  
        d = new int[n + 1][m + 1];  
        for (i = 0; i <= n; i++) { // init row  
            d[i][0] = i;  
        }  
        for (j = 0; j <= m; j++) { // init column  
            d[0][j] = j;  
        }  
  
        for (i = 1; i <= n; i++) { // iterates through the first string  
        	ch1 = string1.charAt(i - 1); // get char i  
            for (j = 1; j <= m; j++) { // iterates through the second string  
                ch2 = string2.charAt(j - 1); // get char j  
                if (ch1 == ch2) { // calculate cost  
                    cost = 0;  
                } else {  
                    cost = 1;  
                }  
                d[i][j] = min3(d[i - 1][j] + 1, d[i][j - 1] + 1,  
                        d[i - 1][j - 1] + cost); // calculate d  
  
            }  
        }  
        return d[n][m]; // result is the number in the far right of the bottom row  
    } 
	
	 /**
	  * Returns a value from 0 to 1. For example, the strings in main differ by four inserted
	  * characters, and the longer one has 18, so the result is 1 - 4/18, about 0.78.
	  */
	 public double sim(String string1, String string2){  
		 return 1 - (double) ld(string1, string2)/ Math.max(1, Math.max(string1.length(), string2.length()));
	    }  
	 
	 @SuppressWarnings("unused")
	public static void main(String[] args) {
		 
		 String body = "[转载]建国以来正省部级女领导全名单";
		 String baseBody = "建国以来正省部级女领导全名单";
		  
		 int n = new SimilarityUtil().ld(body, baseBody);
		 double sim = new SimilarityUtil().sim(body, baseBody);
		 
		 System.out.println("ld=" + n);
		 System.out.println("sim=" + sim);
		 
	}

}
