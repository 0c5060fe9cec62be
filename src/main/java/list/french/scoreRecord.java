package list.french;

// Holds one saved test score. The fields follow the columns of the Scores table.
public class scoreRecord {
	private String correct;
	private String wrong;
	private String score;
	private String total;
	private String time;
	private String timeTaken;

	scoreRecord(){

	}

	/**
	 * The argument order is the table's: Correct, Wrong, Score, Total, Time, TimeTaken.
	 */
	scoreRecord(String correct, String wrong, String score, String total, String time, String timeTaken){
		this.correct= correct;
		this.wrong= wrong;
		this.score= score;
		this.total= total;
		this.time= time;
		this.timeTaken= timeTaken;
	}

	public String getCorrect() {
		return correct;
	}

	public void setCorrect(String correct) {
		this.correct = correct;
	}

	public String getWrong() {
		return wrong;
	}

	public void setWrong(String wrong) {
		this.wrong = wrong;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTime() {
		return time;
	}

	public String getTimeTaken() {
		return timeTaken;
	}

	public void setTimeTaken(String timeTaken) {
		this.timeTaken = timeTaken;
	}
}
