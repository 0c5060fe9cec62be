package list.french;

// A type of data structure is needed to hold the necessary information of each word.
public class WordRecord {
	private String word;
	private String meaning;
	/**
	 * Defaults to 3 only for the no-argument constructor; the other constructor always sets it.
	 */
	private int count = 3;
	private int isFavourite;
	
	WordRecord(){
		
	}
	
	/**
	 * The argument order puts isFavourite before count.
	 */
	WordRecord(String word, String meaning, int isFavourite, int count){
		this.isFavourite= isFavourite;
		this.word= word;
		this.meaning= meaning;
		this.count= count;
	}	
	
	public int getIsFavourite() {
		return isFavourite;
	}

	public void setIsFavourite(int isFavourite) {
		this.isFavourite = isFavourite;
	}

	public String getWord() {
		return word;
	}
	
	public String getMeaning() {
		return meaning;
	}
	
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
}
