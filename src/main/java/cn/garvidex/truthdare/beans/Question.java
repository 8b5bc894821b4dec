package cn.garvidex.truthdare.beans;

/**
 * Holds one library question. id is the key that QuesLibDeleteListener passes to deleteQuestion;
 * category has a setter only.
 */
public class Question {

	private int difficulty;
	public int getDifficulty() {
		return difficulty;
	}
	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}
	private int id;

	private String content;
	
	private int category;
	
	private int position;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCategory(int category){
		this.category = category;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
}
